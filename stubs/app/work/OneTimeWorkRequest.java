package app.work;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the WorkManager library's one-time request: the worker class and its input data. */
public class OneTimeWorkRequest {
    public final Class<?> workerClass;
    public final Map<String, Object> inputData = new LinkedHashMap<>();

    public OneTimeWorkRequest(Class<?> workerClass) {
        this.workerClass = workerClass;
    }
}
