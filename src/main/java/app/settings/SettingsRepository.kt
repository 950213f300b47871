package app.settings

import android.content.Context
import app.services.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import talkserver.TalkServer

/** The app's settings, kept in its "settings" preferences with the reason of each key's last change. */
class SettingsRepository(context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /** Whether an account is logged in: its talk server auth token is stored. */
    val isLoggedIn: Boolean
        get() = prefs.contains(AUTH_TOKEN)

    /** Sets key to value (null clears it) and records why. */
    fun update(key: SettingKey, value: Boolean?, reason: UpdateReason) {
        val editor = prefs.edit()
        if (value == null) editor.remove(key.name) else editor.putBoolean(key.name, value)
        editor.putString(key.name + ".reason", reason.toString()).commit()
    }

    /** Takes the logged-in account's value of key from the talk server. */
    suspend fun syncFromServer(key: SettingKey, reason: UpdateReason) {
        val settings = withContext(Dispatchers.IO) {
            TalkServer.getInstance().getAccountSettings(prefs.getString(AUTH_TOKEN, null))
        }
        update(key, settings[key.name], reason)
    }

    companion object {
        const val AUTH_TOKEN = "auth_token"

        @JvmField
        val KEY = ServiceLocator.Key { SettingsRepository(it) }
    }
}
