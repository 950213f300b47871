/*
 * Queues a single run of the statistics-sending work through WorkManager under a fixed unique
 * name.
 */
package jp.quatenex.line.androia.talkop.analysis;

import android.content.Context;

import app.work.ExistingWorkPolicy;
import app.work.OneTimeWorkRequest;
import app.work.WorkManager;

/** The work that sends the operation processing statistics. */
public final class OperationProcessingStatisticsUtsEventSenderWorker {
    private OperationProcessingStatisticsUtsEventSenderWorker() {
    }

    public static final class Scheduler {
        private Scheduler() {
        }

        /** Queues the sending once; a sending already queued stays. */
        public static void enqueue(Context context) {
            // KEEP with a fixed name means a call made while that work is still pending or running
            // adds nothing, so repeated calls queue at most one sending.
            WorkManager.getInstance(context).enqueueUniqueWork("OperationProcessingStatisticsUtsEventSenderWorker",
                    ExistingWorkPolicy.KEEP, new OneTimeWorkRequest(OperationProcessingStatisticsUtsEventSenderWorker.class));
        }
    }
}
