package app.outlines;

import app.work.NetworkType;
import app.workutils.NetworkRequestCompat;

/** Stand-in for the WorkManager library's outlined network request factory. */
public final class NetworkRequestOutlines {
    private NetworkRequestOutlines() {
    }

    public static NetworkRequestCompat create(NetworkType networkType, Object platformRequest) {
        // Both arguments are ignored in this stub, so the NetworkRequestCompat carries no platform
        // request, unlike WorkManager's, which wraps one.
        return new NetworkRequestCompat();
    }
}
