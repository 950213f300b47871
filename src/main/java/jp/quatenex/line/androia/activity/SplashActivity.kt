/*
 * Decides on the main thread whether the downloaded custom splash is shown, and times the hand-off
 * to MainActivity on that choice. A showing logs the start event and records its time, which feeds
 * the next launch's decision. The delayed step logs the end event along with the displayed flag.
 * The background check for a new splash runs in the manager's scope, and onDestroy does not stop
 * it. call bridges the repository's Java suspend methods into these coroutines.
 */
package jp.quatenex.line.androia.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import app.customsplash.job.CustomSplashExceptionHandler
import app.customsplash.job.CustomSplashManager
import component.Components
import jp.quatenex.line.androia.R
import jp.quatenex.line.androia.activity.main.MainActivity
import jp.quatenex.line.androia.customsplash.CustomSplashRepository
import jp.quatenex.line.androia.customsplash.CustomSplashViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The launcher: shows the splash (the downloaded custom splash when one is due), then opens the
 * main screen, and starts the download of the custom splash the server offers.
 */
open class SplashActivity : Activity() {
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_activity)
        val manager = Components.get(this, CustomSplashManager.PROVIDER) as CustomSplashManager
        val repository = manager.repository
        val now = System.currentTimeMillis()
        // The splash waits for these steps; they read and write only the app's own small files.
        val displayed = runBlocking { showCustomSplash(repository, now) }
        // The delay depends on displayed: 2000 ms after a custom splash, 500 ms otherwise. Because
        // the step goes through this handler, onDestroy can drop it, so a splash closed early
        // opens no MainActivity.
        handler.postDelayed({
            // The end event carries the time of the hand-off and whether the custom image was
            // shown.
            runBlocking { call<Unit> { repository.logUtsEndEvent(System.currentTimeMillis(), it, displayed) } }
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }, if (displayed) CUSTOM_SPLASH_MILLIS else SPLASH_MILLIS)
        // The download check gets the same now as the display check, and false as its last
        // argument.
        manager.scope.launch(CustomSplashExceptionHandler(CoroutineExceptionHandler.Key)) {
            call<Unit> { repository.maybeDownloadCustomSplash(now, it, false) }
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private suspend fun showCustomSplash(repository: CustomSplashRepository, now: Long): Boolean {
        // Every early return gives false before the image view changes or anything is logged: when
        // no splash is due, when there is no local file, or when BitmapFactory cannot decode the
        // file.
        if (!CustomSplashViewModel(repository).shouldShowCustomSplash()) return false
        val file = repository.getLocalFile() ?: return false
        val image = requireViewById<ImageView>(R.id.splash_custom_image)
        image.setImageBitmap(BitmapFactory.decodeFile(file.path) ?: return false)
        image.contentDescription = file.name
        image.visibility = View.VISIBLE
        repository.logUtsStartEvent()
        repository.dataStore.updateLastShownTime(now)
        return true
    }

    private companion object {
        const val SPLASH_MILLIS = 500L
        const val CUSTOM_SPLASH_MILLIS = 2000L

        /** Calls a suspend function written in Java with its continuation before the last parameter. */
        suspend inline fun <T> call(crossinline function: (Continuation<T>) -> Any?): T =
            suspendCoroutineUninterceptedOrReturn { function(it) }
    }
}
