/*
 * Checks the app's upgrade tasks against a Robolectric context, shared preferences, the general
 * key-value table, the work manager and a TalkServer instance reset before each test. upgrade
 * calls each task's three hooks in order, the way a run would, while AppUpgradeRunner.run covers
 * the version gating itself. Work that tasks start in the background is awaited by polling for its
 * visible result. Server requests are read back from the server's recorded sync list.
 */
package app.upgrade

import android.content.Context
import android.database.DatabaseUtils
import app.database.DatabaseManager
import app.database.DatabaseType
import app.fts.FtsDatabaseManager
import app.services.ServiceLocator
import app.upgradetask.UpgradeTask
import app.version.AppVersion
import app.work.NetworkType
import app.work.WorkManager
import com.bumptech.glide.c_2
import java.io.File
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueDao
import jp.quatenex.line.androia.upgrade.task.GroupDataRecoveryWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import talkserver.TalkServer
import talkservice.Profile

@RunWith(RobolectricTestRunner::class)
class AppUpgradeTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every access fetches the current instance and never holds one from before the
     * reset.
     */
    private val server get() = TalkServer.getInstance()

    @Before
    fun setUp() = TalkServer.reset()

    private fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Calls onUpgradeApp with null as its second argument, then onPostUpgradeApp, then
     * onUpgradeAppCompleted, task by task in the order given.
     */
    private fun upgrade(vararg tasks: UpgradeTask) = tasks.forEach {
        it.onUpgradeApp(context, null)
        it.onPostUpgradeApp(context)
        it.onUpgradeAppCompleted(context)
    }

    /**
     * Polls every 10 ms for up to 5 s, and fails with "timed out" if done() is still false after
     * the deadline.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(10)
        }
    }

    private fun packagesSynced() {
        // Waits until the subscribed set appears, then expects both sets copied from the seeded
        // server lists.
        await { prefs("packages").contains("SUBSCRIBED_PACKAGE") }
        assertEquals(setOf("p1"), prefs("packages").getStringSet("OWNED_PACKAGE", null))
        assertEquals(setOf("p2"), prefs("packages").getStringSet("SUBSCRIBED_PACKAGE", null))
    }

    private fun seedPackages() {
        server.packageIds["OWNED_PACKAGE"] = listOf("p1")
        server.packageIds["SUBSCRIBED_PACKAGE"] = listOf("p2")
    }

    @Test
    fun startRunsTheTasksAfterTheStoredVersionOnce() {
        val upgrade = prefs(AppUpgradeRunner.PREFS)
        // The app's start was a fresh install: it stored its version and ran nothing.
        assertEquals("26.2.0", upgrade.getString(AppUpgradeRunner.APP_VERSION, null))
        assertFalse(prefs("timestamps").contains("upgrade"))
        GeneralKeyValueDao.putBoolean(GeneralKey.HAS_VISITED_FONT_SETTING, true)
        GeneralKeyValueDao.putString(GeneralKey.MESSAGE_COUNT_BADGE_TYPE, "DOT")
        // Setting the stored version to 15.13.0 makes the next run execute only the tasks newer
        // than it.
        upgrade.edit().putString(AppUpgradeRunner.APP_VERSION, "15.13.0").commit()
        AppUpgradeRunner.run(context)
        assertEquals("DOT", prefs("chat_list").getString("message_count_badge_type", null))
        // The badge type moved but the font flag did not, so the task that copies that flag is not
        // newer than 15.13.0.
        assertFalse(prefs("font_setting").contains("has_visited"))
        assertTrue(prefs("timestamps").contains("upgrade"))
        // The run then stores the current version, so the second run below finds nothing newer and
        // leaves the cleared chat_list empty.
        assertEquals("26.2.0", upgrade.getString(AppUpgradeRunner.APP_VERSION, null))
        prefs("chat_list").edit().clear().commit()
        AppUpgradeRunner.run(context)
        assertFalse(prefs("chat_list").contains("message_count_badge_type"))
    }

    @Test
    fun chatroomStickerPreviewMovesIntoSettingsAsMigration() {
        GeneralKeyValueDao.putBoolean(GeneralKey.CHATROOM_STICKER_PREVIEW, true)
        upgrade(ChatroomStickerPreviewUpgradeTask())
        assertTrue(prefs("settings").getBoolean("CHATROOM_STICKER_PREVIEW", false))
        // The migrated value gets a companion .reason entry that names the migration source and
        // version.
        assertEquals("APP_MIGRATION: App upgrade to 10.3.0", prefs("settings").getString("CHATROOM_STICKER_PREVIEW.reason", null))
    }

    @Test
    fun videoAnalysisDbIsDeletedInTheBackground() {
        context.openOrCreateDatabase("video_analysis.db", 0, null).close()
        upgrade(DeleteVideoAnalysisDbUpgradeTask())
        // The file is removed off the calling thread, so the test polls until it disappears.
        await { !context.getDatabasePath("video_analysis.db").exists() }
    }

    @Test
    fun groupDataRecoveryIsQueuedOnceFrom10_19_0() {
        val workManager = WorkManager.getInstance(context)
        upgrade(GroupDataRecoveryUpgradeTask(AppVersion(10, 18, 9)))
        // Below 10.19.0 nothing is queued.
        assertNull(workManager.getUniqueWork("GroupDataRecoveryWorker"))
        upgrade(GroupDataRecoveryUpgradeTask(AppVersion(10, 19, 0)))
        val work = workManager.getUniqueWork("GroupDataRecoveryWorker")
        assertEquals(GroupDataRecoveryWorker::class.java, work.workerClass)
        assertEquals(NetworkType.CONNECTED, work.constraints.requiredNetworkType)
        upgrade(GroupDataRecoveryUpgradeTask(AppVersion(11, 0, 0)))
        // A later version leaves the existing unique work in place instead of replacing it.
        assertSame(work, workManager.getUniqueWork("GroupDataRecoveryWorker"))
    }

    @Test
    fun searchCacheIsEmptiedPackagesSyncedAndFullSyncRequested() {
        GeneralKeyValueDao.putString(GeneralKey.SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON, "{\"menus\":[1]}")
        seedPackages()
        upgrade(SearchCacheUpgradeTask())
        assertEquals("", GeneralKeyValueDao.getString(GeneralKey.SEARCH_ENTRY_COLLECTION_MENU_CACHE_STORAGE_JSON, null))
        // Exactly one full sync request reaches the server.
        assertEquals(listOf("SYNC_ALL"), server.syncRequests)
        packagesSynced()
    }

    @Test
    fun syncAndStatsResetsCachesAndFlagsAndQueuesWork() {
        File(context.cacheDir, "old").writeText("x")
        server.maintenanceNotice = "Maintenance at 2:00"
        prefs("notices").edit().putString("n1", "Welcome").commit()
        prefs("menu_cache").edit().putString("items", "[]").commit()
        upgrade(SyncAndStatsUpgradeTask())
        assertFalse(File(context.cacheDir, "old").exists())
        assertTrue(prefs("timestamps").getLong("upgrade", 0) > 0)
        assertEquals("Maintenance at 2:00", prefs("maintenance").getString("notice", null))
        assertTrue(prefs("notices").all.isEmpty() && prefs("menu_cache").all.isEmpty())
        val workManager = WorkManager.getInstance(context)
        // The home services worker is queued with mode FORCED in its input data, next to the
        // statistics sender worker.
        assertEquals("FORCED", workManager.getUniqueWork("HomeServicesSyncWorker").inputData["mode"])
        assertTrue(workManager.getUniqueWork("OperationProcessingStatisticsUtsEventSenderWorker") != null)
        assertTrue(GeneralKeyValueDao.getBoolean(GeneralKey.MORE_MENU_INFO_NEED_UPDATE, false))
        // The task switches the service status flag off; the default of true would make an
        // untouched value fail.
        assertFalse(prefs("service_status").getBoolean("active", true))
        // The home sync runs only while its feature is on.
        assertEquals(listOf<String>(), server.syncRequests)
        server.enabledFeatures.add("HOME_SYNC")
        upgrade(SyncAndStatsUpgradeTask())
        // With HOME_SYNC enabled, a second run sends exactly one HOME sync request.
        assertEquals(listOf("HOME"), server.syncRequests)
    }

    @Test
    fun timelineGroupSyncIsRestartedWhileMemberInfosAreUnset() {
        prefs("timeline").edit().putLong("PREF_KEY_LAST_GROUP_SYNC_TIME", 1000).commit()
        upgrade(TimelineMemberInfoUpgradeTask())
        // While the member-infos flag is unset, the last group sync time resets to 0 and a GROUP
        // sync is requested.
        assertEquals(0, prefs("timeline").getLong("PREF_KEY_LAST_GROUP_SYNC_TIME", -1))
        assertEquals(listOf("GROUP"), server.syncRequests)
        GeneralKeyValueDao.putBoolean(GeneralKey.TIMELINE_CUSTOM_LIST_MEMBER_INFOS_SETTED, true)
        prefs("timeline").edit().putLong("PREF_KEY_LAST_GROUP_SYNC_TIME", 1000).commit()
        upgrade(TimelineMemberInfoUpgradeTask())
        // Once the flag is set, the task leaves the time at 1000 and adds no second request.
        assertEquals(1000, prefs("timeline").getLong("PREF_KEY_LAST_GROUP_SYNC_TIME", -1))
        assertEquals(listOf("GROUP"), server.syncRequests)
    }

    @Test
    fun albumTablesAreDropped() {
        val album = DatabaseManager.getDatabase(DatabaseType.ALBUM)
        album.execSQL("CREATE TABLE album_v5 (id INTEGER)")
        album.execSQL("CREATE TABLE photo_v5 (id INTEGER)")
        upgrade(AppUpgradeTaskV15_14_0())
        // The drop happens in the background. In LIKE the underscore matches any single character,
        // so the check counts every name ending in one character followed by v5.
        await { DatabaseUtils.queryNumEntries(album, "sqlite_master", "name LIKE '%_v5'") == 0L }
    }

    @Test
    fun ownedThenSubscribedPackagesAreSynced() {
        seedPackages()
        upgrade(AppUpgradeTaskV14_6_0())
        packagesSynced()
    }

    @Test
    fun imageCacheIsCleared() {
        // The test writes one file under the returned object's cacheDir and expects the task to
        // leave that directory empty.
        val cache = c_2.c(context)
        cache.cacheDir.mkdirs()
        File(cache.cacheDir, "image").writeText("x")
        upgrade(AppUpgradeTaskV14_20_1())
        assertEquals(0, cache.cacheDir.list()!!.size)
    }

    @Test
    fun settingsMoveFromTheGeneralTableToTheirNewStores() {
        GeneralKeyValueDao.putBoolean(GeneralKey.HAS_VISITED_FONT_SETTING, true)
        GeneralKeyValueDao.putString(GeneralKey.MESSAGE_COUNT_BADGE_TYPE, "DOT")
        GeneralKeyValueDao.putString(GeneralKey.SQUARE_RECENTLY_JOINED_MY_MEMBER_ID, "m1")
        GeneralKeyValueDao.putString(GeneralKey.SQUARE_RECENTLY_JOINED_MY_MEMBER_DISPLAY_NAME, "Ann")
        // A value the new store already has is kept.
        prefs("square").edit().putString("recently_joined_my_member_display_name", "Bob").commit()
        // The helper runs the tasks in the order listed, not by version, and together they move
        // the flags into their new preference files.
        upgrade(AppUpgradeTaskV15_0_0(), AppUpgradeTaskV15_17_0(), AppUpgradeTaskV14_0_0())
        // The boolean lands in font_setting as the string "true".
        assertEquals("true", prefs("font_setting").getString("has_visited", null))
        assertEquals("DOT", prefs("chat_list").getString("message_count_badge_type", null))
        assertEquals("m1", prefs("square").getString("recently_joined_my_member_id", null))
        assertEquals("Bob", prefs("square").getString("recently_joined_my_member_display_name", null))
    }

    @Test
    fun accountSettingsAreSyncedOnlyWhenLoggedIn() {
        server.accountSettings["u1"] = mapOf("PHONE_REGISTRATION" to true, "HOME_NOTIFICATION" to false)
        upgrade(AppUpgradeTaskV15_0_0(), AppUpgradeTaskV26_2_0())
        // Without a logged-in account, neither server setting is written.
        assertFalse(prefs("settings").contains("PHONE_REGISTRATION") || prefs("settings").contains("HOME_NOTIFICATION"))
        server.putProfile(Profile("u1", null))
        server.setAccount("u1")
        // Once the profile and account for u1 are set, both values are copied into settings as
        // booleans.
        upgrade(AppUpgradeTaskV15_0_0(), AppUpgradeTaskV26_2_0())
        assertTrue(prefs("settings").getBoolean("PHONE_REGISTRATION", false))
        assertFalse(prefs("settings").getBoolean("HOME_NOTIFICATION", true))
    }

    @Test
    fun ftsDatabaseIsRecreatedEmpty() {
        val fts = ServiceLocator.get(context, FtsDatabaseManager.KEY)
        fts.database.execSQL("INSERT INTO message_fts (chat_id, content) VALUES ('c1', 'hello')")
        upgrade(AppUpgradeTaskV13_3_0())
        // Recreation keeps the full-text table but leaves it with no rows.
        assertEquals(0, DatabaseUtils.queryNumEntries(fts.database, "message_fts"))
    }
}
