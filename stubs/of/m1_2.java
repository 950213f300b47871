package of;

import android.content.Context;

import app.work.WorkManager;

/** Stand-in for the WorkManager library's WorkManagerImpl under its obfuscated name. */
public final class m1_2 {
    private m1_2() {
    }

    /** getInstance: the application's work manager. */
    public static nf.g0_2 k(Context context) {
        // A new wrapper is made on each call around the application's shared manager;
        // WorkManagerImpl.getInstance returns the singleton itself.
        return new nf.g0_2(WorkManager.getInstance(context));
    }
}
