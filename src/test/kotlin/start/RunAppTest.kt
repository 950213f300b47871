/*
 * Runs RunApp.start into memory and compares the printed lines; the 3 and LIVE come from the badge
 * count and live flag that start sets on the servers.
 */
package start

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RunAppTest {
    @Test
    fun startCommandPrintsTheSplashThenTheMainScreen() {
        val out = ByteArrayOutputStream().also { RunApp.start(PrintStream(it, true)) }
        // dropLast(1) removes the empty string left after the final newline.
        assertEquals(listOf("app: jp.quatenex.line.androia.LineApplication", "screen: SplashActivity", "  text: LINE",
            "screen: MainActivity", "  text: Home",
            "  text: Calls", "  text: Wallet", "  text: Square", "  text: 3", "  text: Timeline", "  text: LIVE", "  text: Shopping"), out.toString().lines().dropLast(1))
    }
}
