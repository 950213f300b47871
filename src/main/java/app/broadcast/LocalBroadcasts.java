/*
 * Limits broadcasts to this app: send sets the intent's package to the app's own package name,
 * then sends it.
 */
package app.broadcast;

import android.content.Context;
import android.content.Intent;

/** Broadcasts that only the app's own receivers get. */
public final class LocalBroadcasts {
    private LocalBroadcasts() {
    }

    public static void send(Context context, Intent intent) {
        // setPackage changes the given intent itself, so the caller's intent still has the package
        // afterwards.
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}
