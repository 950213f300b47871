package app.media.cache

/** Names the cached preview of one message of a chat. */
class ContentPreviewKey(@JvmField val chatMid: String, @JvmField val rowId: Long)
