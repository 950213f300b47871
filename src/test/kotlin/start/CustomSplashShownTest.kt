/*
 * Launches SplashActivity three times: with no splash downloaded, with a due splash, and again
 * right after that splash was shown. Each launch's analytics events are taken out of
 * AnalyticsCollector, so each assertion sees only that launch. Only the due launch shows the
 * image, starts MainActivity, logs a page view before splash_end, and stores a last shown time no
 * earlier than now.
 */
package start

import collector.AnalyticsCollector
import jp.quatenex.line.androia.activity.SplashActivity
import jp.quatenex.line.androia.activity.main.MainActivity
import jp.quatenex.line.androia.customsplash.CustomSplashConfigDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomSplashShownTest {
    @Before
    fun setUp() = resetStandIns()

    /**
     * Returns the received events, then clears the collector, so the next call sees only newer
     * events.
     */
    private fun events() = AnalyticsCollector.getInstance().received().also { AnalyticsCollector.getInstance().clear() }

    /**
     * A missing value is the string none, and splash_displayed is the string true or false.
     */
    private fun splashEnd(name: String, start: String, end: String, displayed: String) = mapOf("type" to "custom", "service" to "line_premium", "screen" to "splash_lyp",
        "category" to "splash_custom", "action" to "splash_end", "splash_name" to name, "start_time" to start, "end_time" to end, "splash_displayed" to displayed)

    @Test
    fun dueCustomSplashIsShownAndLoggedElseThePlainOne() {
        val (plain, _) = launch(SplashActivity::class.java)
        assertEquals(listOf("text: LINE"), shown(plain))
        assertEquals(listOf(splashEnd("none", "none", "none", "false")), events())

        val now = System.currentTimeMillis()
        publishSplash("spring", pngImage(), now - 60_000, now + 60_000)
        runBlocking { download(splashManager().repository, now, false) }
        val (custom, next) = launch(SplashActivity::class.java)
        assertEquals(listOf("text: LINE", "image: spring"), shown(custom))
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        val sent = events()
        // The times depend on the clock, so they are taken from the sent event and only their
        // format is checked.
        val (start, end) = listOf("start_time", "end_time").map { sent.last()[it] as String }
        listOf(start, end).forEach { assertTrue(it, it.matches(Regex("""\d{4}-\d\d-\d\d \d\d:\d\d:\d\d"""))) }
        assertEquals(listOf(mapOf("type" to "page_view", "service" to "line_premium", "screen" to "splash_lyp", "splash_name" to "spring"),
            splashEnd("spring", start, end, "true")), sent)
        assertTrue(runBlocking { splashManager().repository.dataStore.store.data.first()[CustomSplashConfigDataStore.LAST_SHOWN_TIME_KEY]!! } >= now)

        // The splash was just shown, so this launch shows only the text, while splash_end still
        // names spring with no times.
        val (notDue, _) = launch(SplashActivity::class.java)
        assertEquals(listOf("text: LINE"), shown(notDue))
        assertEquals(listOf(splashEnd("spring", "none", "none", "false")), events())
    }
}
