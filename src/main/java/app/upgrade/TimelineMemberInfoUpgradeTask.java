/*
 * Upgrade task that, during the upgrade, reads a stored flag; if the flag is not set it resets the
 * last group sync time to 0 and requests a group sync. The other two phases do nothing.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.bravodor.BravoDorStore;
import app.services.ServiceLocator;
import app.timeline.TimelinePreferences;
import app.timelineprefs.TimelinePrefKey;
import app.timelinesync.GroupSyncManager;
import app.upgradetask.UpgradeTask;

import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey;

public final class TimelineMemberInfoUpgradeTask implements UpgradeTask
{
    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
        // This method only reads the flag and never sets it.
        if (!ServiceLocator.get(context, BravoDorStore.PROVIDER).getBoolean(GeneralKey.TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED)) {
            // The reset comes before requestSync, so the requested sync already sees 0 as the
            // stored time.
            ServiceLocator.get(context, TimelinePreferences.KEY).store.putLong(TimelinePrefKey.PREF_KEY_LAST_GROUP_SYNC_TIME, 0L);
            GroupSyncManager.getInstance(context).requestSync();
        }
    }

    @Override
    public final void onPostUpgradeApp(final Context context) {
    }

    @Override
    public final void onUpgradeAppCompleted(final Context context) {
    }
}
