/*
 * Checks MainActivity's tab-bar badges and some related startup work under Robolectric. Tests set
 * preference values, fake server counts and badge flags, then build the activity or pause and
 * resume it, and read each badge view's visible text. awaitBadgeRefresh makes those reads
 * deterministic by running the main looper until the refresh coroutines have finished. setUp
 * resets the square and timeline server singletons and the static theme auto-update state, which
 * would otherwise carry over between tests. shown returns null for a hidden badge, so the
 * expectation lists mix text and null.
 */
package mainscreen

import android.os.Looper.getMainLooper
import android.view.View
import android.widget.TextView
import badge.BadgeStore
import com.linecorp.wallet.WalletBadgeState
import component.Components
import jp.quatenex.line.androia.R
import jp.quatenex.line.androia.activity.main.MainActivity
import jp.quatenex.line.androia.activity.main.MainActivityTabManager.RefreshBadgeTask.CallHistoryTab
import jp.quatenex.line.androia.activity.main.MainActivityTabManager.RefreshBadgeTask.CommerceTwTab
import jp.quatenex.line.androia.activity.main.MainActivityTabManager.RefreshBadgeTask.WalletOrMiniTabCommon
import jp.quatenex.line.androia.activity.main.ThemeNoticeChecker
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import preference.PreferenceStore
import preferencekey.PreferenceKey
import preferencekey.PreferenceKey.*
import squareserver.SquareServer
import theme.ThemeInfo
import timelineserver.TimelineServer
import utsname.UtsNameStore

/** Runs the main looper until only the badge flag's collector is left in the tab bar's scope. */
fun awaitBadgeRefresh(main: MainActivity) {
    // Each badge refresh runs as a child of this job. Polling stops once at most one child is
    // left.
    val job = main.tabManager.scope.coroutineContext[Job]!!
    // Up to 1000 rounds with a 5 ms sleep gives roughly five seconds, plus looper time, before the
    // wait fails.
    repeat(1000) {
        // Runs the work posted to the main thread so that coroutines dispatched there can make
        // progress between the sleeps.
        shadowOf(getMainLooper()).idle()
        if (job.children.count() <= 1) return
        Thread.sleep(5)
    }
    throw AssertionError("badge refresh did not finish")
}

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SquareServer.reset()
        TimelineServer.reset()
        ThemeNoticeChecker.autoUpdateState = ThemeNoticeChecker.AUTO_UPDATE_NONE
    }

    private fun store(key: PreferenceKey, value: String?) = PreferenceStore.getInstance().putString(null, key, value)

    private fun stored(key: PreferenceKey) = PreferenceStore.getInstance().getString(null, key, null)

    private fun ActivityController<MainActivity>.settled() = apply { awaitBadgeRefresh(get()) }

    /**
     * A pause followed by a resume starts a new badge refresh, and settled waits for it to finish.
     */
    private fun ActivityController<MainActivity>.refreshed() = pause().resume().settled()

    private fun ActivityController<MainActivity>.shown(id: Int) =
        get().findViewById<TextView>(id)!!.run { if (visibility == View.VISIBLE) text.toString() else null }

    /**
     * Takes the first task of the type, because there can be several: commerceBadgeFollowsItsFlag
     * counts three CommerceTwTab tasks.
     */
    private inline fun <reified T> ActivityController<MainActivity>.task() =
        get().tabManager.refreshBadgeTasks.filterIsInstance<T>().first()

    @Test
    fun resumeRefreshesEveryTabBadge() {
        store(APP_CALLHISTORY_TAB_BADGECOUNT, "3")
        store(WALLET_ENABLED, "true")
        store(WALLET_TAB_BADGE, "true")
        SquareServer.getInstance().setBadgeCount(120)
        TimelineServer.getInstance().setLiveOnAir("super", true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().settled()
        // A square count of 120 is shown as "99", and the wallet badge reads "N". Only the super
        // live marker is on. The commerce badge has no flag and stays hidden.
        assertEquals(listOf("3", "N", "99", "LIVE", null, null), listOf(
            R.id.main_tab_call_badge, R.id.main_tab_wallet_badge, R.id.main_tab_square_badge,
            R.id.main_tab_timeline_live_super, R.id.main_tab_timeline_live_short, R.id.main_tab_commerce_tw_badge,
        ).map { main.shown(it) })

        // Suppression hides the call badge even though the stored count is still 3.
        main.task<CallHistoryTab>().badgeSuppressed = true
        assertEquals(null, main.refreshed().shown(R.id.main_tab_call_badge))
        main.task<CallHistoryTab>().badgeSuppressed = false
        // A non-numeric count hides the call badge, and a square count of 0 hides that badge.
        // Turning short live on shows its own marker.
        store(APP_CALLHISTORY_TAB_BADGECOUNT, "three")
        SquareServer.getInstance().setBadgeCount(0)
        TimelineServer.getInstance().setLiveOnAir("short", true)
        main.refreshed()
        assertEquals(listOf(null, null, "SHORT LIVE"), listOf(
            R.id.main_tab_call_badge, R.id.main_tab_square_badge, R.id.main_tab_timeline_live_short,
        ).map { main.shown(it) })
    }

    @Test
    fun walletBadgeShowsThroughAnyGate() {
        store(WALLET_TAB_BADGE, "true")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().settled()
        // Without WALLET_ENABLED, the badge flag alone shows nothing. Matching JP profile and
        // account regions show it, and an FR account region hides it again.
        assertEquals(null, main.shown(R.id.main_tab_wallet_badge))
        store(PROFILE_COUNTRY_CODE, "JP")
        store(ACCOUNT_REGION_CODE, "JP")
        assertEquals("N", main.refreshed().shown(R.id.main_tab_wallet_badge))
        store(ACCOUNT_REGION_CODE, "FR")
        assertEquals(null, main.refreshed().shown(R.id.main_tab_wallet_badge))
        // WALLET_BADGE_TARGET shows the badge even with the region mismatch still stored.
        store(WALLET_BADGE_TARGET, "true")
        assertEquals("N", main.refreshed().shown(R.id.main_tab_wallet_badge))
        main.task<WalletOrMiniTabCommon>().badgeSuppressed = true
        assertEquals(null, main.refreshed().shown(R.id.main_tab_wallet_badge))
    }

    @Test
    fun resetMissedCallCountStoresZero() = runBlocking {
        store(APP_CALLHISTORY_TAB_BADGECOUNT, "5")
        val tab = CallHistoryTab()
        assertEquals(5, tab.getMissedCallCount())
        tab.resetMissedCallCount()
        assertEquals("0", stored(APP_CALLHISTORY_TAB_BADGECOUNT))
        assertEquals(0, tab.getMissedCallCount())
    }

    @Test
    fun suppressedWalletBadgeIsClearedFromTheStore() {
        store(WALLET_ENABLED, "true")
        store(WALLET_TAB_BADGE, "true")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().settled()
        val badgeStore = Components.get(app, WalletBadgeState.KEY).badgeStore
        assertEquals("N" to true, main.shown(R.id.main_tab_wallet_badge) to badgeStore.hasBadge())
        // Suppression does more than hide the badge: after the refresh, the badge store is empty
        // and the preference reads "false".
        main.task<WalletOrMiniTabCommon>().badgeSuppressed = true
        main.refreshed()
        assertEquals(false, badgeStore.hasBadge())
        assertEquals("false", stored(WALLET_TAB_BADGE))
    }

    @Test
    fun commerceBadgeFollowsItsFlag() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().settled()
        val flag = Components.get(app, BadgeStore.COMMERCE_TW_TAB)
        flag.setHasBadge(true)
        // settled is needed after a flag change because the view updates on the main looper.
        assertEquals("N", main.settled().shown(R.id.main_tab_commerce_tw_badge))
        flag.setHasBadge(false)
        assertEquals(null, main.settled().shown(R.id.main_tab_commerce_tw_badge))
        assertEquals(3, main.get().tabManager.refreshBadgeTasks.filterIsInstance<CommerceTwTab>().size)
    }

    @Test
    fun themeAutoUpdateStartsOnlyForTheStoredTarget() {
        val checker = ThemeNoticeChecker()
        val notice = ThemeInfo("theme", 5)
        val request = ThemeNoticeChecker.UpdateRequest(notice)
        checker.setAutoUpdatePending(request, true)
        // Each call runs the suspending check to completion and returns whether the auto-update
        // started.
        fun start() = runBlocking { checker.startAutoUpdateIfNeeded(notice, request) }
        // With no target stored, or an empty target id, nothing starts.
        assertEquals(false, start())
        store(THEME_NEED_UPGRADE_TARGET_ID, "")
        assertEquals(false, start())
        store(THEME_NEED_UPGRADE_TARGET_ID, "theme")
        store(THEME_NEED_UPGRADE_TARGET_VERSION, "6")
        // The id matches but version 6 does not match the notice's 5. The call returns false,
        // clears the stored id to "", and leaves the request pending.
        assertEquals(false, start())
        assertEquals("" to true, stored(THEME_NEED_UPGRADE_TARGET_ID) to request.pending)

        store(THEME_NEED_UPGRADE_TARGET_ID, "theme")
        store(THEME_NEED_UPGRADE_TARGET_VERSION, "5")
        // With id and version both matching, the update starts. Both keys are cleared, and the
        // request stops being pending.
        assertEquals(true, start())
        assertEquals(listOf("", "", false), listOf(stored(THEME_NEED_UPGRADE_TARGET_ID), stored(THEME_NEED_UPGRADE_TARGET_VERSION), request.pending))
        // The running state and updatingTheme are checked only after the main looper has run the
        // posted work.
        shadowOf(getMainLooper()).idle()
        assertEquals(ThemeNoticeChecker.AUTO_UPDATE_RUNNING, ThemeNoticeChecker.autoUpdateState)
        assertEquals(notice, checker.updatingTheme)
    }

    @Test
    fun mainScreenStoresItsUtsName() {
        // Both the activity and the UtsNameStore must report "main" once setup has finished.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("main" to "main", main.utsName to Components.get(app, UtsNameStore.KEY).utsName)
    }
}
