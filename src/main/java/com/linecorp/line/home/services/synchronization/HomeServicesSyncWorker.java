/*
 * Holds a scheduler that cannot be instantiated and that queues the home services sync as unique
 * one-time work. enqueue writes the mode's enum name and the expedited flag into the request's
 * input data under "mode" and "expedited". It then enqueues the request under the fixed name
 * "HomeServicesSyncWorker" with the KEEP policy, so that name is the uniqueness key.
 */
package com.linecorp.line.home.services.synchronization;

import android.content.Context;

import app.work.ExistingWorkPolicy;
import app.work.OneTimeWorkRequest;
import app.work.WorkManager;

/** The work that syncs the home tab's services. */
public final class HomeServicesSyncWorker {
    private HomeServicesSyncWorker() {
    }

    public static final class Scheduler {
        private Scheduler() {
        }

        /** Queues the sync once; a sync already queued stays. */
        public static void enqueue(Context context, SyncMode mode, boolean expedited) {
            OneTimeWorkRequest request = new OneTimeWorkRequest(HomeServicesSyncWorker.class);
            request.inputData.put("mode", mode.name());
            request.inputData.put("expedited", expedited);
            WorkManager.getInstance(context).enqueueUniqueWork("HomeServicesSyncWorker", ExistingWorkPolicy.KEEP, request);
        }
    }
}
