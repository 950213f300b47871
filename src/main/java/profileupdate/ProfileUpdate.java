/*
 * Attributes absent from values stay unchanged when LocalProfile merges the update.
 */
package profileupdate;

import java.util.EnumMap;
import java.util.Map;

/** New values of profile attributes. */
public final class ProfileUpdate {
    public final Map<ProfileAttribute, Object> values = new EnumMap<>(ProfileAttribute.class);
}
