package app.protocol

/** A chat message as the protocol carries it: E2EE messages carry their key id and sealed text. */
class Message(@JvmField val id: String, @JvmField val keyId: Int, @JvmField val encrypted: ByteArray?, @JvmField val text: String?)
