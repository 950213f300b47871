package app.work;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Stand-in for the WorkManager library's one-time request: the worker class and its input data. */
public class OneTimeWorkRequest {
    public final Class<?> workerClass;
    public final Map<String, Object> inputData = new LinkedHashMap<>();
    public Constraints constraints;
    public BackoffPolicy backoffPolicy;
    public long backoffDelayMillis;

    public OneTimeWorkRequest(Class<?> workerClass) {
        this.workerClass = workerClass;
    }

    /** Builds a request step by step. */
    public static class Builder {
        private final OneTimeWorkRequest request;

        public Builder(Class<?> workerClass) {
            request = new OneTimeWorkRequest(workerClass);
        }

        public Builder setConstraints(Constraints constraints) {
            request.constraints = constraints;
            return this;
        }

        public Builder setBackoffCriteria(BackoffPolicy policy, long delay, TimeUnit unit) {
            request.backoffPolicy = policy;
            // The delay is stored unclamped in this stub, while WorkManager clamps it to its
            // minimum and maximum backoff.
            request.backoffDelayMillis = unit.toMillis(delay);
            return this;
        }

        public OneTimeWorkRequest build() {
            // The same mutable object comes back on every call, whereas WorkManager builds a new
            // request with its own id each time.
            return request;
        }
    }
}
