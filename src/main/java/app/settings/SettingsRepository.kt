/*
 * Stores boolean settings in the private "settings" preferences. update writes or removes the
 * value and always records the reason beside it. syncFromServer fetches the account's settings on
 * Dispatchers.IO and applies the one for the key. Obtain the repository through KEY, which builds
 * it from a context.
 */
package app.settings

import account.AccountStatus
import android.content.Context
import app.services.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import registry.ComponentRegistry
import talkclient.CallResult
import talkclient.TalkClient

/** The app's settings, kept in its "settings" preferences with the reason of each key's last change. */
class SettingsRepository(private val context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    /** Whether an account is logged in: the talk server knows the account the app is signed in as. */
    val isLoggedIn: Boolean
        get() = ComponentRegistry.get(context, AccountStatus.KEY).isRegistered()

    /** Sets key to value (null clears it) and records why. */
    fun update(key: SettingKey, value: Boolean?, reason: UpdateReason) {
        val editor = prefs.edit()
        // Removing the key makes later reads fall back to their default; the reason is still
        // written.
        if (value == null) editor.remove(key.name) else editor.putBoolean(key.name, value)
        editor.putString(key.name + ".reason", reason.toString()).commit()
    }

    /** Takes the logged-in account's value of key from the talk server. */
    suspend fun syncFromServer(key: SettingKey, reason: UpdateReason) {
        val settings = withContext(Dispatchers.IO) { TalkClient.getInstance().getAccountSettings() }
        // A failed call leaves the stored value untouched. A success whose map lacks the key
        // clears it, because the missing entry reads as null.
        if (settings is CallResult.Success) update(key, settings.value[key.name], reason)
    }

    companion object {
        @JvmField
        val KEY = ServiceLocator.Key { SettingsRepository(it) }
    }
}
