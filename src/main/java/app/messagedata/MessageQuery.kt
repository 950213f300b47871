package app.messagedata

/** A question about a chat's message data. */
sealed class MessageQuery {
    /** The message data of the chat with this id. */
    class ById(@JvmField val chatId: String) : MessageQuery()
}
