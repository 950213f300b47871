/*
 * Hands each task to the shared single-thread executor, so tasks run one at a time in order.
 */
package jp.quatenex.line.androia.util;

/** Runs a task on BackgroundExecutors.background. */
public final class BackgroundExecutor {
    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        BackgroundExecutors.background.execute(task);
    }
}
