/*
 * The request's status starts at WAITING and is volatile, so a change made on one thread is seen
 * by readers on another. Each model owns its own upload queue, which uploadQueue hands out.
 */
package model

import java.io.Serializable
import post.PostMediaItem
import post.UploadedPost

/** A post upload request: the post, its media items, the upload queue and the request's status. */
class PostUploadModel(
    val requestId: String,
    val mediaItems: List<PostMediaItem>,
    val post: UploadedPost?,
    val uploadOptions: HashMap<String, String> = HashMap()
) : Serializable {
    @Volatile
    var status = UploadStatus.WAITING
    var currentMediaItem: PostMediaItem? = null
    private val queue = UploadQueue()

    fun currentStatus() = status

    fun uploadQueue() = queue

    enum class UploadStatus { WAITING, STARTED, FAILED_FILE_SIZE, FAILED, PROGRESS, MEDIA_PENDING, INTERRUPTED, MEDIA_COMPLETED, COMPLETED }
}
