/*
 * A registry key whose create builds a new Registry on each call; register appends under the
 * instance lock, so concurrent register calls never interleave within one addAll, and duplicate
 * items are kept.
 */
package upload

import android.content.Context
import post.PostMediaItem
import registry.ComponentRegistry

/** Key of the registry of media items handed to the upload service, in the order registered. */
object UploadKeys : ComponentRegistry.Key<UploadKeys.Registry> {
    override fun create(context: Context) = Registry()

    class Registry {
        private val items = ArrayList<PostMediaItem>()

        @Synchronized
        fun register(items: List<PostMediaItem>) {
            this.items.addAll(items)
        }
    }
}
