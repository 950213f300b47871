/*
 * Writes event times as longs into the private "timestamps" SharedPreferences. ServiceLocator
 * creates the store through KEY. put accepts only an UpgradeTimestamp key, and the value is stored
 * under that key's name.
 */
package app.timestamps;

import android.content.Context;
import android.content.SharedPreferences;

import app.services.ServiceLocator;
import app.timestampkeys.UpgradeTimestamp;

/** Times of the app's events, kept in its "timestamps" preferences. */
public final class TimestampStore {
    public static final ServiceLocator.Key<TimestampStore> KEY = TimestampStore::new;

    private final SharedPreferences prefs;

    TimestampStore(Context context) {
        prefs = context.getSharedPreferences("timestamps", Context.MODE_PRIVATE);
    }

    public void put(UpgradeTimestamp key, long time) {
        // commit() writes synchronously, so the time is persisted when put returns.
        prefs.edit().putLong(key.name, time).commit();
    }
}
