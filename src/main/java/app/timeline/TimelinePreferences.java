/*
 * Gives the timeline a Store over the private "timeline" SharedPreferences, and ServiceLocator
 * builds it through KEY. Store writes long values under the name of a TimelinePrefKey constant.
 */
package app.timeline;

import android.content.Context;
import android.content.SharedPreferences;

import app.services.ServiceLocator;
import app.timelineprefs.TimelinePrefKey;

/** The timeline's preferences. */
public final class TimelinePreferences {
    public static final ServiceLocator.Key<TimelinePreferences> KEY = TimelinePreferences::new;

    public final Store store;

    TimelinePreferences(Context context) {
        store = new Store(context.getSharedPreferences("timeline", Context.MODE_PRIVATE));
    }

    public static final class Store {
        private final SharedPreferences prefs;

        Store(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public void putLong(TimelinePrefKey key, long value) {
            // commit() writes synchronously before returning. The key is the enum constant's name,
            // so renaming a constant leaves its earlier value under the old name.
            prefs.edit().putLong(key.name(), value).commit();
        }
    }
}
