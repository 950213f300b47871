package app.work;

import app.workutils.NetworkRequestCompat;

import java.util.Set;

/** Stand-in for the WorkManager library's Constraints: here only the network a work needs is kept. */
public final class Constraints {
    public final NetworkType requiredNetworkType;

    public Constraints(NetworkRequestCompat networkRequest, NetworkType requiredNetworkType, boolean requiresCharging,
            boolean requiresDeviceIdle, boolean requiresBatteryNotLow, boolean requiresStorageNotLow,
            long triggerContentUpdateDelay, long triggerContentMaxDelay, Set<?> contentUriTriggers) {
        // This stub keeps only the network type and drops the charging, idle, battery, storage and
        // content-trigger arguments, unlike WorkManager's Constraints, which keeps them all.
        this.requiredNetworkType = requiredNetworkType;
    }
}
