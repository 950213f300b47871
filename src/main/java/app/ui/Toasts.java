/*
 * Posts each toast of a string resource to the main looper, so callers on any thread can show one
 * with the context from AppContextProvider.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import appcontext.AppContextProvider;

/** Shows short toasts from any thread. */
public final class Toasts {
    private Toasts() {
    }

    public static void show(int resId) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(AppContextProvider.get(), resId, Toast.LENGTH_SHORT).show());
    }
}
