/*
 * In the first phase, starts a PackageStateResetCoroutine on this task's own IO-dispatcher scope
 * and returns at once. So the upgrade does not wait for it, and the later phases and the version
 * write may happen before it ends.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.packages.PackageSyncManager;
import app.services.ServiceLocator;
import app.upgradetask.UpgradeTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Syncs owned and then subscribed sticker packages again, in the background.
 */
public final class AppUpgradeTaskV14_6_0 implements UpgradeTask
{
    /**
     * Each task instance creates its own scope, which is independent of the caller's lifetime.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
        // The PackageSyncManager is looked up on the calling thread before launch, and the
        // received database is not used.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PackageStateResetCoroutine(ServiceLocator.get(context, PackageSyncManager.KEY), null));
    }

    @Override
    public final void onPostUpgradeApp(final Context context) {
    }

    @Override
    public final void onUpgradeAppCompleted(final Context context) {
    }
}
