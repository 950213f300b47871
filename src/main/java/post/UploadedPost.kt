/*
 * Contents is Serializable so the whole post serializes; postId is null in a Contents made without
 * one.
 */
package post

import java.io.Serializable

/** A timeline post: written with its media items, and given its post id by the server. */
class UploadedPost(val contents: Contents) : Serializable {
    class Contents(val mediaItems: MutableList<PostMediaItem>, val postId: String? = null) : Serializable
}
