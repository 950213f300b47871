/*
 * Wraps one private preferences file. Both methods switch to the IO dispatcher: getString gives
 * null for a missing key, and putString writes synchronously with commit before it returns.
 */
package app.keyvaluestore

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A named key-value store of the app (its preferences file), read and written off the caller's thread. */
class KeyValueStore(context: Context, name: String) {
    private val prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    suspend fun getString(key: String): String? = withContext(Dispatchers.IO) { prefs.getString(key, null) }

    suspend fun putString(key: String, value: String) {
        withContext(Dispatchers.IO) { prefs.edit().putString(key, value).commit() }
    }
}
