/*
 * Upgrade task that blanks the cached search entry menu JSON during the upgrade. After the upgrade
 * it launches a package sync on its own IO scope and then requests a full sync. The package sync
 * is launched and not awaited, so the full sync request goes out while that sync may still be
 * running.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.packages.PackageSyncManager;
import app.services.ServiceLocator;
import app.syncscope.SyncScope;
import app.syncservice.SyncService;
import app.upgradetask.UpgradeTask;

import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey;
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueCacheDao;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class SearchCacheUpgradeTask implements UpgradeTask
{
    public final CoroutineScope scope;
    
    public SearchCacheUpgradeTask() {
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }
    
    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
        // An empty string is written in place of the cached JSON; the key itself is kept.
        GeneralKeyValueCacheDao.putString(GeneralKey.SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON, "");
    }
    
    @Override
    public final void onPostUpgradeApp(final Context context) {
        final PackageSyncManager manager = ServiceLocator.get(context, PackageSyncManager.KEY);
        // The continuation is null here; launch supplies the real one when it starts the
        // coroutine.
        final SyncOwnedPackageCoroutine coroutine = new SyncOwnedPackageCoroutine(manager, null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
        // Called straight after launch returns, without waiting for the owned and subscribed
        // package syncs.
        ServiceLocator.get(context, SyncService.KEY).requestSync(SyncScope.SYNC_ALL);
    }
    
    @Override
    public final void onUpgradeAppCompleted(final Context context) {
    }
}
