/*
 * Follows the app from its launch intent. Each intent's activity is launched with that intent and
 * printed with its visible texts and images. The activity it starts next becomes the next intent,
 * until no activity is started. The test prints only when run.app is true, so an ordinary test run
 * prints nothing, while RunAppTest calls start directly.
 */
package start

import android.app.Activity
import java.io.PrintStream
import jp.quatenex.line.androia.activity.main.MainActivity
import mainscreen.awaitBadgeRefresh
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import squareserver.SquareServer
import timelineserver.TimelineServer

/** The start command (README): with -Drun.app=true, prints the screens the app opens and what they show. */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    @Test
    fun run() {
        if (System.getProperty("run.app") == "true") start(System.out)
    }

    companion object {
        fun start(out: PrintStream) {
            val app = RuntimeEnvironment.getApplication()
            // The servers hold a square badge count and a live broadcast, for the main screen's tab bar.
            SquareServer.getInstance().setBadgeCount(3)
            TimelineServer.getInstance().setLiveOnAir("super", true)
            out.println("app: ${app.javaClass.name}")
            var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            while (intent != null) {
                val (activity, next) = launch(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
                // Waits on awaitBadgeRefresh before printing, so the badge count set above can
                // appear in the output.
                if (activity is MainActivity) awaitBadgeRefresh(activity)
                out.println("screen: ${activity.javaClass.simpleName}")
                shown(activity).forEach { out.println("  $it") }
                intent = next
            }
        }
    }
}
