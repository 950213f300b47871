/*
 * In the first phase, launches DropAlbumTablesCoroutine on this task's own IO-dispatcher scope
 * without waiting for it. The upgrade goes on at once, and the database handed to onUpgradeApp is
 * not used here.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.upgradetask.UpgradeTask;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * Drops the v5 album tables in the background.
 */
public final class AppUpgradeTaskV15_14_0 implements UpgradeTask
{
    /**
     * Each task instance creates its own scope, which is independent of the caller's lifetime.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());

    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
        // Returns as soon as the coroutine is launched, so the version can be stored before the
        // work ends.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DropAlbumTablesCoroutine(2, null));
    }

    @Override
    public final void onPostUpgradeApp(final Context context) {
    }

    @Override
    public final void onUpgradeAppCompleted(final Context context) {
    }
}
