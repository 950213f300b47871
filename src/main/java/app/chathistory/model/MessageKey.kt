/*
 * Being sealed, a key is either a LocalId holding a row id or a ServerId holding a string id.
 */
package app.chathistory.model

/** Names one row of the message table, by its local row id or by its server message id. */
sealed class MessageKey {
    class LocalId(@JvmField val id: Long) : MessageKey()

    class ServerId(@JvmField val id: String) : MessageKey()
}
