/*
 * KEY lets ComponentRegistry keep one profile per application. An update copies its attribute
 * values over values under the profile's lock, overwriting the attributes it carries and leaving
 * the rest unchanged. A null value in an update is stored as null, and multiProfileNames, being a
 * concurrent map, needs no lock.
 */
package profile;

import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import profileupdate.ProfileAttribute;
import profileupdate.ProfileUpdate;
import registry.ComponentRegistry;

/** The account's profile as the app knows it, kept up to date by profile updates. */
public final class LocalProfile implements ProfileUpdateListener {
    public static final ComponentRegistry.Key<LocalProfile> KEY = context -> new LocalProfile();

    public final Map<ProfileAttribute, Object> values = new EnumMap<>(ProfileAttribute.class);
    /** The names of the account's multi-profiles, by profile id. */
    public final Map<String, String> multiProfileNames = new ConcurrentHashMap<>();

    @Override
    public synchronized void onProfileUpdated(ProfileUpdate update) {
        values.putAll(update.values);
    }
}
