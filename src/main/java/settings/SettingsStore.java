/*
 * KEY makes a new store, and ComponentRegistry keeps one per application.
 */
package settings;

import registry.ComponentRegistry;

/** The user's settings, one per application. */
public final class SettingsStore {
    public static final ComponentRegistry.Key<SettingsStore> KEY = context -> new SettingsStore();
}
