// Stand-in for the Jetpack DataStore preferences library (x8.*, not obtainable here): a store of
// typed preferences kept in one JSON file, edited one at a time. A file that cannot be read is
// replaced by what the store's corruption handler returns.
package x8

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/** A preference's name; its values are strings or longs. */
class PreferencesKey<T : Any>(val name: String)

/** Mutable preferences: h removes a key, i sets it. */
class b_2 internal constructor(internal val values: MutableMap<String, Any> = LinkedHashMap()) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T : Any> get(key: PreferencesKey<T>): T? = values[key.name] as T?

    fun h(key: PreferencesKey<*>) {
        values.remove(key.name)
    }

    fun <T : Any> i(key: PreferencesKey<T>, value: T) {
        values[key.name] = value
    }
}

/** emptyPreferences(). */
object h_2 {
    @JvmStatic
    fun a(): b_2 = b_2()
}

class PreferencesDataStore(private val file: File, private val corruptionHandler: (Exception) -> b_2) {
    private val lock = Mutex()

    /**
     * Emits one read per collection and then completes, unlike DataStore, whose data flow keeps
     * emitting on every change.
     */
    val data: Flow<b_2> = flow { emit(lock.withLock { withContext(Dispatchers.IO) { read() } }) }

    /** Runs transform on a copy of the stored preferences and stores the result. */
    suspend fun edit(transform: suspend (b_2) -> Unit): b_2 = lock.withLock {
        withContext(Dispatchers.IO) {
            val preferences = b_2(LinkedHashMap(read().values))
            transform(preferences)
            write(preferences)
            preferences
        }
    }

    private fun read(): b_2 {
        if (!file.exists()) return b_2()
        return try {
            b_2(Json.parseToJsonElement(file.readText()).jsonObject.mapValuesTo(LinkedHashMap()) { (_, value) ->
                val primitive = value.jsonPrimitive
                // Only strings and longs are kept here, while DataStore preferences also hold
                // booleans, ints, floats, doubles and string sets.
                if (primitive.isString) primitive.content else primitive.long
            })
        } catch (e: IllegalArgumentException) {
            corruptionHandler(e).also(::write)
        }
    }

    private fun write(preferences: b_2) {
        file.parentFile?.mkdirs()
        file.writeText(JsonObject(preferences.values.mapValues { (_, value) ->
            if (value is String) JsonPrimitive(value) else JsonPrimitive(value as Long)
        }).toString())
    }
}
