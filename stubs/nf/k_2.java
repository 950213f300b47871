package nf;

/** Stand-in for the WorkManager library's ExistingWorkPolicy under its obfuscated name; app.work.ExistingWorkPolicy of the same name. */
public enum k_2 {
    /**
     * This stub has only KEEP; WorkManager's ExistingWorkPolicy also has REPLACE, APPEND and
     * APPEND_OR_REPLACE.
     */
    KEEP
}
