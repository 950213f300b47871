/*
 * setLong passes its arguments to preferences.i, key first and value second.
 */
package prefs;

import x8.PreferencesKey;
import x8.b_2;

/** Helpers for editing preferences. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    public static void setLong(long value, b_2 preferences, PreferencesKey<Long> key) {
        preferences.i(key, value);
    }
}
