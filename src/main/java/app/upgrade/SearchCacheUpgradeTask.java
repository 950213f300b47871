package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.async.CoroutineScopes;
import app.async.Dispatchers;
import app.async.LaunchBuilders;
import app.packages.PackageSyncManager;
import app.scheduling.DefaultScheduler;
import app.scheduling.IoScheduler;
import app.scopes.ContextScope;
import app.services.ServiceLocator;
import app.syncscope.SyncScope;
import app.syncservice.SyncService;
import app.upgradetask.UpgradeTask;

import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey;
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueCacheDao;

/**
 * Resets the search collection menu cache, then resyncs packages and all sync scopes after the
 * upgrade.
 */
public final class SearchCacheUpgradeTask implements UpgradeTask
{
    public final ContextScope scope;
    
    public SearchCacheUpgradeTask() {
        final DefaultScheduler scheduler = Dispatchers.DEFAULT;
        this.scope = CoroutineScopes.create(IoScheduler.INSTANCE);
    }
    
    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
        // This runs in onUpgradeApp, so the stored JSON is already replaced before the syncs in
        // onPostUpgradeApp start.
        GeneralKeyValueCacheDao.putString(GeneralKey.SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON, "");
    }
    
    @Override
    public final void onPostUpgradeApp(final Context context) {
        final PackageSyncManager manager = ServiceLocator.get(context, PackageSyncManager.KEY);
        final SyncOwnedPackageCoroutine coroutine = new SyncOwnedPackageCoroutine(manager, null);
        // The package sync runs asynchronously on the IO scope, and the SYNC_ALL request below
        // does not wait for it.
        LaunchBuilders.launch(this.scope, null, null, coroutine, 3);
        ServiceLocator.get(context, SyncService.KEY).requestSync(SyncScope.SYNC_ALL);
    }
    
    @Override
    public final void onUpgradeAppCompleted(final Context context) {
    }
}
