package app.work;

/** Stand-in for the WorkManager library's BackoffPolicy. */
public enum BackoffPolicy {
    /**
     * Only LINEAR exists in this stub; WorkManager's BackoffPolicy also has EXPONENTIAL.
     */
    LINEAR
}
