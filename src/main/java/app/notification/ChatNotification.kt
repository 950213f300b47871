package app.notification

/** A new message of a chat to tell the user about. */
class ChatNotification(
    @JvmField val chatId: String?,
    @JvmField val messageId: String?,
    @JvmField val contentType: Int,
    @JvmField val metadata: Map<String, String>,
)
