package start

import android.app.Activity
import java.io.PrintStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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
            out.println("app: ${app.javaClass.name}")
            var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            while (intent != null) {
                val (activity, next) = launch(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
                out.println("screen: ${activity.javaClass.simpleName}")
                shown(activity).forEach { out.println("  $it") }
                intent = next
            }
        }
    }
}
