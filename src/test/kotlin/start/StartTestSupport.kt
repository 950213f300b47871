/*
 * Tests publish a splash on SplashDownloadServer, pull it into the repository with download, then
 * launch an activity and list its visible views with shown. launch waits on the main looper and on
 * the manager's coroutines, so the splash decision, its analytics and the next started activity
 * are settled before a test reads them.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.customsplash.job.CustomSplashManager
import collector.AnalyticsCollector
import component.Components
import java.io.ByteArrayOutputStream
import java.time.Duration
import jp.quatenex.line.androia.customsplash.CustomSplashRepository
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import splashserver.SplashDownloadServer

fun resetStandIns() {
    SplashDownloadServer.reset()
    AnalyticsCollector.getInstance().clear()
}

fun splashManager() = Components.get(RuntimeEnvironment.getApplication(), CustomSplashManager.PROVIDER) as CustomSplashManager

/**
 * A 4x4 bitmap compressed to PNG, so the splash screen gets an image it can decode and show.
 */
fun pngImage() = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

/**
 * The config's imagePath is the same path the image bytes are published under.
 */
fun publishSplash(name: String, image: ByteArray, startTime: Long, endTime: Long) = SplashDownloadServer.getInstance().publish(
    """{"splashName":"$name","imagePath":"/splash/$name.png","startTime":$startTime,"endTime":$endTime}""", "/splash/$name.png", image)

/**
 * The repository gets the continuation; the call suspends if the block returns
 * COROUTINE_SUSPENDED, and otherwise ends at once with the returned value.
 */
suspend fun download(repository: CustomSplashRepository, timeMillis: Long, force: Boolean) =
    suspendCoroutineUninterceptedOrReturn<Unit> { repository.maybeDownloadCustomSplash(timeMillis, it, force) }

/** Launches the activity; once its splash and download end, gives it and the screen it started. */
fun launch(activityClass: Class<out Activity>, intent: Intent? = null): Pair<Activity, Intent?> {
    val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
    // Five seconds of main-looper time lets delayed splash steps run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    // Joins the manager's child jobs, such as a download the launch started, so their effects are
    // in place.
    runBlocking { splashManager().scope.coroutineContext.job.children.forEach { it.join() } }
    return activity to shadowOf(activity).nextStartedActivity
}

/** The visible texts and images (by description) on the screen. */
fun shown(activity: Activity) = shown(activity.requireViewById(android.R.id.content))

/**
 * Depth-first in child order: a view that is not visible hides its whole subtree, and an ImageView
 * counts only when it has a drawable.
 */
private fun shown(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
    view is TextView -> listOf("text: ${view.text}")
    view is ImageView && view.drawable != null -> listOf("image: ${view.contentDescription}")
    else -> emptyList()
}
