/*
 * Compares the version stored in the "app_upgrade" preferences with the installed versionName and
 * asks tasksAfter for the tasks in between. It then makes three passes over that list:
 * onUpgradeApp with a writable database, then onPostUpgradeApp, then onUpgradeAppCompleted. The
 * new version is written only after all three passes. If a task throws, the old version stays
 * stored and the same tasks are chosen again on the next run.
 */
package app.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

import app.upgradetask.UpgradeTask;
import app.version.AppVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueDao;

import registry.ComponentRegistry;

/**
 * Runs the upgrade tasks when the app starts with a newer version than the one it stored: each task
 * meant for a version after the stored one, in version order, one phase at a time. Then it stores
 * the current version. A fresh install (nothing stored) runs none.
 */
public final class AppUpgradeRunner {
    /**
     * These name the preference file and the key that hold the last run's version as
     * major.minor.patch text.
     */
    static final String PREFS = "app_upgrade";
    static final String APP_VERSION = "app_version";

    private AppUpgradeRunner() {
    }

    /**
     * Runs on the calling thread, which waits for every task step wrapped in runBlocking. Tasks
     * that launch their own coroutines may still be running when this returns.
     */
    public static void run(Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final AppVersion current = currentVersion(context);
        // The value is null on a fresh install. The block below is then skipped and only the
        // current version is stored.
        final String stored = prefs.getString(APP_VERSION, null);
        if (stored != null) {
            final List<UpgradeTask> tasks = tasksAfter(AppVersion.parse(stored), current);
            if (!tasks.isEmpty()) {
                // The database is opened only when at least one task is due.
                final SQLiteDatabase db = ComponentRegistry.get(context, GeneralKeyValueDao.DATABASE).getWritableDatabase();
                // Every task finishes a phase before any task starts the next one. So a
                // post-upgrade step can rely on every task's database step having run.
                for (UpgradeTask task : tasks) {
                    task.onUpgradeApp(context, db);
                }
                for (UpgradeTask task : tasks) {
                    task.onPostUpgradeApp(context);
                }
                for (UpgradeTask task : tasks) {
                    task.onUpgradeAppCompleted(context);
                }
            }
        }
        // This is written on every start, including a downgrade or an unchanged version. For a
        // downgrade, tasksAfter returns nothing, because no key is both above the stored version
        // and at or below current.
        prefs.edit().putString(APP_VERSION, current.toString()).commit();
    }

    /** The tasks for versions after from, up to current, in version order; the last two run on every upgrade. */
    private static List<UpgradeTask> tasksAfter(AppVersion from, AppVersion current) {
        // The list is in ascending version order, and that is the order the tasks run in. The last
        // two entries are keyed by current itself, so they fall in the window whenever the stored
        // version is older.
        final List<Map.Entry<AppVersion, UpgradeTask>> all = List.of(
                Map.entry(new AppVersion(10, 3, 0), new ChatroomStickerPreviewUpgradeTask()),
                Map.entry(new AppVersion(10, 19, 0), new GroupDataRecoveryUpgradeTask(current)),
                Map.entry(new AppVersion(11, 21, 0), new SearchCacheUpgradeTask()),
                Map.entry(new AppVersion(13, 3, 0), new AppUpgradeTaskV13_3_0()),
                Map.entry(new AppVersion(14, 0, 0), new AppUpgradeTaskV14_0_0()),
                Map.entry(new AppVersion(14, 6, 0), new AppUpgradeTaskV14_6_0()),
                Map.entry(new AppVersion(14, 20, 1), new AppUpgradeTaskV14_20_1()),
                Map.entry(new AppVersion(15, 0, 0), new AppUpgradeTaskV15_0_0()),
                Map.entry(new AppVersion(15, 1, 0), new DeleteVideoAnalysisDbUpgradeTask()),
                Map.entry(new AppVersion(15, 14, 0), new AppUpgradeTaskV15_14_0()),
                Map.entry(new AppVersion(15, 17, 0), new AppUpgradeTaskV15_17_0()),
                Map.entry(new AppVersion(26, 2, 0), new AppUpgradeTaskV26_2_0()),
                Map.entry(current, new SyncAndStatsUpgradeTask()),
                Map.entry(current, new TimelineMemberInfoUpgradeTask()));
        final List<UpgradeTask> tasks = new ArrayList<>();
        for (Map.Entry<AppVersion, UpgradeTask> entry : all) {
            // The window is open at from and closed at current. For example, from 14.0.0 with
            // current 15.0.0 takes 14.6.0, 14.20.1, 15.0.0 and the two current entries, but not
            // 14.0.0.
            if (entry.getKey().compareTo(from) > 0 && entry.getKey().compareTo(current) <= 0) {
                tasks.add(entry.getValue());
            }
        }
        return tasks;
    }

    private static AppVersion currentVersion(Context context) {
        try {
            // versionName must be three dot-separated integers. A value like "15.0.0-beta" makes
            // Integer.parseInt throw on "0-beta".
            return AppVersion.parse(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception from looking up the app's own package is rethrown unchecked,
            // which ends run before the version is written.
            throw new IllegalStateException(e);
        }
    }
}
