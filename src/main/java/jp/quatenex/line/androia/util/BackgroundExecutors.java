/*
 * Provides one shared executor whose single daemon thread, named background, runs queued tasks in
 * submission order.
 */
package jp.quatenex.line.androia.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's executors for work off the calling thread. */
public final class BackgroundExecutors {
    /** Runs tasks one after another on a background thread. */
    public static final ExecutorService background = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "background");
        // A daemon thread does not keep the JVM from exiting.
        thread.setDaemon(true);
        return thread;
    });

    private BackgroundExecutors() {
    }
}
