package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.async.CoroutineScopes;
import app.async.LaunchBuilders;
import app.packages.PackageSyncManager;
import app.scheduling.IoScheduler;
import app.scopes.ContextScope;
import app.services.ServiceLocator;
import app.upgradetask.UpgradeTask;

/**
 * Syncs owned and then subscribed sticker packages again, in the background.
 */
public final class AppUpgradeTaskV14_6_0 implements UpgradeTask
{
    public final ContextScope scope = CoroutineScopes.create(IoScheduler.INSTANCE);

    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
        LaunchBuilders.launch(this.scope, null, null, new PackageStateResetCoroutine(ServiceLocator.get(context, PackageSyncManager.KEY), null), 3);
    }

    @Override
    public final void onPostUpgradeApp(final Context context) {
    }

    @Override
    public final void onUpgradeAppCompleted(final Context context) {
    }
}
