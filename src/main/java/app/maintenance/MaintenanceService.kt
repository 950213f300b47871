/*
 * Fetches the maintenance notice from the talk server on the IO dispatcher and stores it under
 * notice in private preferences, with commit, after the fetch returns.
 */
package app.maintenance

import android.content.Context
import app.services.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import talkserver.TalkServer

/** The talk server's maintenance notice, as the app last took it. */
class MaintenanceService(context: Context) {
    private val prefs = context.getSharedPreferences("maintenance", Context.MODE_PRIVATE)

    /** Takes the server's current notice (null when no maintenance is announced). */
    suspend fun refresh() {
        val notice = withContext(Dispatchers.IO) { TalkServer.getInstance().getMaintenanceNotice() }
        // The write runs on the caller's dispatcher. A null notice passed to putString removes the
        // stored key, so no stale notice stays.
        prefs.edit().putString(NOTICE, notice).commit()
    }

    companion object {
        const val NOTICE = "notice"

        @JvmField
        val KEY = ServiceLocator.Key { MaintenanceService(it) }
    }
}
