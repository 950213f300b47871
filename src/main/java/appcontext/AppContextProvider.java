/*
 * Keeps one application-wide Context in a static field; get returns whatever set last stored, and
 * null before the first set.
 */
package appcontext;

import android.content.Context;

/** Holds the application context, set by LineApplication when it is created. */
public final class AppContextProvider {
    private static Context context;

    private AppContextProvider() {
    }

    public static void set(Context applicationContext) {
        context = applicationContext;
    }

    public static Context get() {
        return context;
    }
}
