package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.async.CoroutineScopes;
import app.async.LaunchBuilders;
import app.scheduling.IoScheduler;
import app.scopes.ContextScope;
import app.upgradetask.UpgradeTask;

/**
 * Drops the v5 album tables in the background.
 */
public final class AppUpgradeTaskV15_14_0 implements UpgradeTask
{
    public final ContextScope scope = CoroutineScopes.create(IoScheduler.INSTANCE);

    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
        LaunchBuilders.launch(this.scope, null, null, new DropAlbumTablesCoroutine(2, null), 3);
    }

    @Override
    public final void onPostUpgradeApp(final Context context) {
    }

    @Override
    public final void onUpgradeAppCompleted(final Context context) {
    }
}
