/*
 * Keeps one process-wide Application. During onCreate it publishes itself through the static
 * instance and AppContextProvider, then runs the upgrade step and starts the operation dispatcher,
 * in that order.
 */
package jp.quatenex.line.androia

import android.app.Application
import android.content.Context
import app.upgrade.AppUpgradeRunner
import app.talk.processor.OperationDispatcher
import appcontext.AppContextProvider
import java.util.concurrent.atomic.AtomicBoolean

/** The app's Application: sets the app context on create. */
open class LineApplication : Application() {
    /** Set while the app holds back redirects; redirect URLs then wait in pendingRedirectUrls. */
    @JvmField
    val redirectDeferred = AtomicBoolean(false)

    @JvmField
    val pendingRedirectUrls: MutableList<String> = ArrayList()

    override fun onCreate() {
        super.onCreate()
        // instance is set before the startup calls below, so it is already available while they
        // run.
        instance = this
        AppContextProvider.set(this)
        AppUpgradeRunner.run(this)
        OperationDispatcher.start(this)
    }

    companion object {
        @JvmField
        var instance: LineApplication? = null

        fun from(context: Context): LineApplication = context.applicationContext as LineApplication
    }
}
