/*
 * One eager singleton. Each call opens the preference_store file of the given context, or of the
 * app's context, and the platform reuses one instance per file name within the process. Every
 * value is a string, so getLong parses stored text and a long must be saved in its decimal form.
 */
package preference;

import android.content.Context;
import android.content.SharedPreferences;

import appcontext.AppContextProvider;
import preferencekey.PreferenceKey;

/**
 * The app's persisted preferences: string values under the key names, in one preferences file of
 * the given context (the app's when null).
 */
public final class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    private PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences(Context context) {
        return (context != null ? context : AppContextProvider.get()).getSharedPreferences("preference_store", Context.MODE_PRIVATE);
    }

    public String getString(Context context, PreferenceKey key, String defaultValue) {
        return preferences(context).getString(key.name(), defaultValue);
    }

    public void putString(Context context, PreferenceKey key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // later getString sees the value before it reaches disk.
        preferences(context).edit().putString(key.name(), value).apply();
    }

    /** The stored value read as a number; the default when it is missing or not a number. */
    public long getLong(PreferenceKey key, long defaultValue) {
        try {
            // Always reads the app's file. A missing key gives null, which parseLong rejects, so
            // the result falls back to the default just as it does for text like "abc".
            return Long.parseLong(preferences(null).getString(key.name(), null));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
