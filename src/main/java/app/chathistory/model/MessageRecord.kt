package app.chathistory.model

import app.chathistory.metadata.StoredMetadata

/** One row of the message table. */
class MessageRecord(
    @JvmField val id: Long,
    @JvmField val serverId: String?,
    @JvmField val chatId: String,
    @JvmField val createdTime: Long,
    @JvmField val content: MessageContent,
    @JvmField val storedMetadata: StoredMetadata,
)
