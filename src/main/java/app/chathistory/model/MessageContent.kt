/*
 * Plain instances stand for content without media, and Video adds the video's media info.
 */
package app.chathistory.model

import app.media.MediaInfo

/** The content of a stored message; videos carry their media info. */
open class MessageContent {
    class Video(@JvmField val info: MediaInfo.Video) : MessageContent()
}
