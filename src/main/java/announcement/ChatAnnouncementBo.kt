/*
 * A registry key whose create builds a new MediaDispatcher, which uploads a post media item's
 * local file and stores the returned object id on the item.
 */
package announcement

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import post.PostMediaItem
import registry.ComponentRegistry
import timelineserver.TimelineServer

/** Key of the media dispatcher, which uploads a post's media items straight to the media server. */
object ChatAnnouncementBo : ComponentRegistry.Key<ChatAnnouncementBo.MediaDispatcher> {
    override fun create(context: Context) = MediaDispatcher()

    class MediaDispatcher {
        /** Uploads the item's file and gives it the object id; unless forced, an item with one is left as it is. */
        suspend fun process(item: PostMediaItem, force: Boolean) {
            if (!force && !item.remoteMedia.objectId.isNullOrEmpty()) return
            val file = File(item.filePath)
            // The id is assigned only after the upload returns, so an upload that throws leaves
            // the old id in place; the stream is closed by use and the progress callback does
            // nothing.
            item.remoteMedia.objectId = withContext(Dispatchers.IO) {
                file.inputStream().use { TimelineServer.getInstance().uploadMedia(mapOf("type" to item.type), it, file.length()) {} }
            }
        }
    }
}
