package app.chathistory.content

import app.chathistory.metadata.ContentMetadata
import app.protocol.MessageContentType

/** A message's content type with its parsed metadata. */
class MessageContentInfo(@JvmField val contentType: MessageContentType?, @JvmField val metadata: ContentMetadata)
