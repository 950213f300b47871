package nf;

import app.work.ExistingWorkPolicy;
import app.work.WorkManager;

/** Stand-in for the WorkManager library's WorkManager under its obfuscated name; hands on to app.work.WorkManager. */
public final class g0_2 {
    private final WorkManager workManager;

    public g0_2(WorkManager workManager) {
        this.workManager = workManager;
    }

    /** enqueueUniqueWork. */
    public void g(String uniqueWorkName, k_2 policy, x_2 request) {
        // This stub only stores the request and returns nothing; WorkManager's enqueueUniqueWork
        // schedules the work and returns an Operation.
        workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.valueOf(policy.name()), request);
    }
}
