package app.work;

/** Stand-in for the WorkManager library's policy for unique work. */
public enum ExistingWorkPolicy {
    KEEP,
    /**
     * This stub has only KEEP and REPLACE; WorkManager's policy also has APPEND and
     * APPEND_OR_REPLACE.
     */
    REPLACE
}
