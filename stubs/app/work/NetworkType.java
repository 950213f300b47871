package app.work;

/** Stand-in for the WorkManager library's NetworkType. */
public enum NetworkType {
    NOT_REQUIRED,
    /**
     * This stub has only these two values; WorkManager's NetworkType also has UNMETERED,
     * NOT_ROAMING, METERED and TEMPORARILY_UNMETERED.
     */
    CONNECTED
}
