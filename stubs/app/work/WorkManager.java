package app.work;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the WorkManager library (not obtainable here): one per application, it keeps the
 * app's unique work by name; KEEP leaves work already queued under that name in place.
 */
public class WorkManager {
    private static final Map<Context, WorkManager> INSTANCES = new WeakHashMap<>();
    private final Map<String, OneTimeWorkRequest> uniqueWork = new LinkedHashMap<>();

    public static WorkManager getInstance(Context context) {
        synchronized (INSTANCES) {
            return INSTANCES.computeIfAbsent(context.getApplicationContext(), c -> new WorkManager());
        }
    }

    public void enqueueUniqueWork(String name, ExistingWorkPolicy policy, OneTimeWorkRequest request) {
        synchronized (uniqueWork) {
            // With nothing ever running or finishing here, KEEP keeps any request once stored
            // under the name; WorkManager keeps only unfinished work and runs what is enqueued.
            if (policy == ExistingWorkPolicy.KEEP && uniqueWork.containsKey(name)) {
                return;
            }
            uniqueWork.put(name, request);
        }
    }

    public OneTimeWorkRequest getUniqueWork(String name) {
        synchronized (uniqueWork) {
            return uniqueWork.get(name);
        }
    }
}
