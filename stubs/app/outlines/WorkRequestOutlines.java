package app.outlines;

import app.work.Constraints;
import app.work.OneTimeWorkRequest;

/** Stand-in for the WorkManager library's outlined request builder with constraints. */
public final class WorkRequestOutlines {
    private WorkRequestOutlines() {
    }

    public static OneTimeWorkRequest.Builder builderWithConstraints(Class<?> workerClass, Constraints constraints) {
        return new OneTimeWorkRequest.Builder(workerClass).setConstraints(constraints);
    }
}
