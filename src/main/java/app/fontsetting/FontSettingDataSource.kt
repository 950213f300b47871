/*
 * Stores one flag, whether the font setting screen was visited, as the text true or false in a
 * key-value store. Its locator key builds it from a Context.
 */
package app.fontsetting

import android.content.Context
import app.keyvaluestore.KeyValueStore
import app.services.ServiceLocator

/** The font setting screen's state, in the "font_setting" store. */
class FontSettingDataSource(context: Context) {
    private val store = KeyValueStore(context, "font_setting")

    /**
     * A flag never written reads as null, which toBoolean turns into false.
     */
    suspend fun hasVisited(): Boolean = store.getString(HAS_VISITED).toBoolean()

    suspend fun setHasVisited(visited: Boolean) = store.putString(HAS_VISITED, visited.toString())

    companion object {
        const val HAS_VISITED = "has_visited"

        @JvmField
        val KEY = ServiceLocator.Key { FontSettingDataSource(it) }
    }
}
