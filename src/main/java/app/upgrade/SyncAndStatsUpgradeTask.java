/*
 * Upgrade task with work in all three phases. During the upgrade it clears the app cache, stamps
 * the upgrade time, runs the maintenance block to completion and clears the notice repository.
 * After the upgrade it schedules a forced home services sync and a statistics worker, and runs the
 * home sync action only when the feature switch is on. On completion it runs the cleanup startup
 * task, invalidates the menu cache, flags the more-menu info for update and marks the service
 * status inactive.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.appcache.AppCacheManager;
import app.async.BlockingBuilders;
import app.features.FeatureSwitch;
import app.homesync.HomeSyncAction;
import app.maintenance.MaintenanceBlock;
import app.maintenance.MaintenanceService;
import app.menu.MenuCache;
import app.notices.NoticeService;
import app.services.ServiceLocator;
import app.timestampkeys.UpgradeTimestamp;
import app.timestamps.TimestampStore;
import app.upgradetask.UpgradeTask;

import com.linecorp.line.home.services.synchronization.HomeServicesSyncWorker;
import com.linecorp.line.home.services.synchronization.SyncMode;

import jp.quatenex.line.androia.StartupTasks;
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey;
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueCacheDao;
import jp.quatenex.line.androia.service.ServiceStatus;
import jp.quatenex.line.androia.talkop.analysis.OperationProcessingStatisticsUtsEventSenderWorker;

public final class SyncAndStatsUpgradeTask implements UpgradeTask
{
    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
        ServiceLocator.get(context, AppCacheManager.KEY).clear();
        // The timestamp is wall-clock milliseconds, taken after the cache has been cleared.
        ServiceLocator.get(context, TimestampStore.KEY).put(UpgradeTimestamp.INSTANCE, System.currentTimeMillis());
        final MaintenanceService maintenanceService = ServiceLocator.get(context, MaintenanceService.KEY);
        // runBlocking holds this thread until the maintenance block finishes, so the notice
        // repository is cleared only after it.
        BlockingBuilders.runBlocking(new MaintenanceBlock(maintenanceService, null));
        ServiceLocator.get(context, NoticeService.KEY).getRepository().clear();
    }

    @Override
    public final void onPostUpgradeApp(final Context context) {
        final SyncMode forced = SyncMode.FORCED;
        HomeServicesSyncWorker.Scheduler.enqueue(context, forced, false);
        OperationProcessingStatisticsUtsEventSenderWorker.Scheduler.enqueue(context);
        // With the switch off, only the two workers are scheduled.
        if (ServiceLocator.get(context, FeatureSwitch.KEY).isEnabled()) {
            ServiceLocator.get(context, HomeSyncAction.KEY).invoke();
        }
    }

    @Override
    public final void onUpgradeAppCompleted(final Context context) {
        // Any exception from cleanup is dropped, so the menu, flag and status steps below still
        // run.
        try {
            StartupTasks.CLEANUP.run();
        }
        catch (Exception ex) {}
        ServiceLocator.get(context, MenuCache.KEY).invalidate();
        GeneralKeyValueCacheDao.putBoolean(GeneralKey.MORE_MENU_INFO_NEED_UPDATE, true);
        ServiceLocator.get(context, ServiceStatus.KEY).setActive(false);
    }
}
