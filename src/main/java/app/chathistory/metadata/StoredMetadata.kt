package app.chathistory.metadata

/** A message's content type and metadata JSON as the message table stores them. */
class StoredMetadata(@JvmField val contentType: Int, @JvmField val json: String?)
