/*
 * Upgrade task that, once the upgrade completes, schedules one run of GroupDataRecoveryWorker, but
 * only when the version given at construction is not below 10.19.0. The request needs a connected
 * network and sets linear backoff. It is enqueued as unique work under a fixed name with KEEP, so
 * an existing job with that name is left alone and no duplicate is added. The first two phases do
 * nothing.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.outlines.NetworkRequestOutlines;
import app.outlines.WorkRequestOutlines;
import app.upgradetask.UpgradeTask;
import app.version.AppVersion;
import app.work.BackoffPolicy;
import app.work.Constraints;
import app.work.ExistingWorkPolicy;
import app.work.NetworkType;
import app.work.OneTimeWorkRequest;
import app.work.WorkManager;
import app.workimpl.WorkManagerImpl;
import app.workutils.NetworkRequestCompat;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jp.quatenex.line.androia.upgrade.task.GroupDataRecoveryWorker;

import kotlin.collections.CollectionsKt;

public final class GroupDataRecoveryUpgradeTask implements UpgradeTask
{
    public static final AppVersion minVersion;
    public final AppVersion version;
    
    static {
        // The check uses compareTo >= 0, so a version equal to this bound also schedules the job.
        minVersion = new AppVersion(10, 19, 0);
    }
    
    public GroupDataRecoveryUpgradeTask(final AppVersion version) {
        this.version = version;
    }
    
    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
    }
    
    @Override
    public final void onPostUpgradeApp(final Context context) {
    }
    
    @Override
    public final void onUpgradeAppCompleted(final Context context) {
        final AppVersion version = this.version;
        // Any version that compares below the bound leaves this method without scheduling
        // anything.
        if (version.compareTo(GroupDataRecoveryUpgradeTask.minVersion) >= 0) {
            final WorkManager workManager = WorkManagerImpl.getInstance(context);
            final Class workerClass = GroupDataRecoveryWorker.class;
            final LinkedHashSet triggers = new LinkedHashSet<>();
            final NetworkType connected = NetworkType.CONNECTED;
            final NetworkRequestCompat networkRequest = NetworkRequestOutlines.create(connected, null);
            // The trigger set is still empty when it is copied into the constraints.
            final Set triggerSet = CollectionsKt.toSet(triggers);
            final OneTimeWorkRequest request = WorkRequestOutlines.builderWithConstraints(workerClass,
                    new Constraints(networkRequest, connected, false, false, false, false, -1L, -1L, triggerSet))
                    .setBackoffCriteria(BackoffPolicy.LINEAR, 18000000L, TimeUnit.MILLISECONDS).build();
            workManager.enqueueUniqueWork("GroupDataRecoveryWorker", ExistingWorkPolicy.KEEP, request);
        }
    }
}
