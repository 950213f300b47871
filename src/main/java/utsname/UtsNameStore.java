/*
 * Holds the current screen's tracking name in a volatile field, so a write is visible to other
 * threads.
 */
package utsname;

import registry.ComponentRegistry;

/** Keeps the uts name of the screen the user is on. */
public final class UtsNameStore {
    public static final ComponentRegistry.Key<UtsNameStore> KEY = context -> new UtsNameStore();

    public volatile String utsName;
}
