package jp.quatenex.line.androia

import android.app.Application
import android.content.Context
import app.upgrade.AppUpgradeRunner
import appcontext.AppContextProvider

/** The app's Application: sets the app context on create. */
open class LineApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        AppContextProvider.set(this)
        AppUpgradeRunner.run(this)
    }

    companion object {
        @JvmField
        var instance: LineApplication? = null

        fun from(context: Context): LineApplication = context.applicationContext as LineApplication
    }
}
