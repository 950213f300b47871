/*
 * Gives ComponentRegistry one Storage per application over the timeline_storage file, and every
 * sequenceStore call wraps that same file. update writes lastPostId asynchronously with apply, and
 * a null id removes the stored one.
 */
package storage

import android.content.Context
import android.content.SharedPreferences
import registry.ComponentRegistry

/** Key of the timeline's stored values; the sequence store keeps the id of the last post sent. */
object StorageKeys : ComponentRegistry.Key<StorageKeys.Storage> {
    override fun create(context: Context) = Storage(context.getSharedPreferences("timeline_storage", Context.MODE_PRIVATE))

    class Storage(private val prefs: SharedPreferences) {
        fun sequenceStore() = SequenceStore(prefs)
    }

    class SequenceStore(private val prefs: SharedPreferences) {
        fun update(postId: String?) = prefs.edit().putString("lastPostId", postId).apply()
    }
}
