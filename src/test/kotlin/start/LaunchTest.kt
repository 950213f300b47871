/*
 * Checks that the package's launch intent opens SplashActivity. Every CustomAppIconSplashActivity
 * subclass nested in it must also be a launcher entry, but a disabled one. SplashActivity and the
 * first and last icon classes must each show only the LINE text and then start MainActivity.
 */
package start

import android.content.Intent
import android.content.pm.PackageManager
import com.linecorp.line.settings.customappicon.CustomAppIconSplashActivity
import jp.quatenex.line.androia.activity.SplashActivity
import jp.quatenex.line.androia.activity.main.MainActivity
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Before
    fun setUp() = resetStandIns()

    @Test
    fun launcherAndCustomIconsShowTheSplashThenTheMainScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals(SplashActivity::class.java.name, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
        // The icon screens are the nested classes that extend CustomAppIconSplashActivity;
        // asSubclass throws if one of them is not a SplashActivity.
        val icons = CustomAppIconSplashActivity::class.java.declaredClasses.filter { CustomAppIconSplashActivity::class.java.isAssignableFrom(it) }
            .map { it.asSubclass(SplashActivity::class.java) }
        // MATCH_DISABLED_COMPONENTS keeps disabled entries in the result, so the first check sees
        // every icon and the second can show that only SplashActivity is enabled.
        val launcherEntries = app.packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(app.packageName), PackageManager.MATCH_DISABLED_COMPONENTS).map { it.activityInfo }
        assertEquals(setOf(SplashActivity::class.java.name) + icons.map { it.name }, launcherEntries.map { it.name }.toSet())
        assertEquals(listOf(SplashActivity::class.java.name), launcherEntries.filter { it.enabled }.map { it.name })
        for (screen in listOf(SplashActivity::class.java, icons.first(), icons.last())) {
            val (splash, next) = launch(screen)
            assertEquals(listOf("text: LINE"), shown(splash))
            assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        }
    }
}
