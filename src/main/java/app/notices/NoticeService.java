/*
 * Gives the app one handle on its kept notices. The locator key's create is the constructor, so
 * each service it makes opens the private "notices" preferences from the given context and wraps
 * them in a Repository whose only operation empties them.
 */
package app.notices;

import android.content.Context;
import android.content.SharedPreferences;

import app.services.ServiceLocator;

/** The notices the app keeps, in its "notices" preferences. */
public final class NoticeService {
    public static final ServiceLocator.Key<NoticeService> KEY = NoticeService::new;

    private final Repository repository;

    NoticeService(Context context) {
        repository = new Repository(context.getSharedPreferences("notices", Context.MODE_PRIVATE));
    }

    public Repository getRepository() {
        return repository;
    }

    public static final class Repository {
        private final SharedPreferences prefs;

        Repository(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        /** Drops every kept notice. */
        public void clear() {
            // commit finishes the write before returning, so the notices are gone once clear
            // returns.
            prefs.edit().clear().commit();
        }
    }
}
