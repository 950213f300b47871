package nf;

/** Stand-in for the WorkManager library's OutOfQuotaPolicy under its obfuscated name. */
public enum c0_2 {
    /**
     * This stub lacks DROP_WORK_REQUEST, which WorkManager's OutOfQuotaPolicy also has.
     */
    RUN_AS_NON_EXPEDITED_WORK_REQUEST
}
