/*
 * An immutable pair of a chat id and a square flag, both set once in the constructor.
 */
package chatdata;

/** A chat as stored locally: its id and whether it is a square chat. */
public final class ChatData {
    public final String chatId;
    public final boolean square;

    public ChatData(String chatId, boolean square) {
        this.chatId = chatId;
        this.square = square;
    }
}
