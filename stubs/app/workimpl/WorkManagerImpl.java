package app.workimpl;

import android.content.Context;

import app.work.WorkManager;

/** Stand-in for the WorkManager library's implementation class; hands on to the app.work stand-in. */
public final class WorkManagerImpl {
    private WorkManagerImpl() {
    }

    public static WorkManager getInstance(Context context) {
        return WorkManager.getInstance(context);
    }
}
