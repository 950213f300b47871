/*
 * An immutable holder of one chat id, set in the constructor.
 */
package chatinfo;

/** A chat the local chat table holds. */
public final class ChatInfo {
    public final String chatId;

    public ChatInfo(String chatId) {
        this.chatId = chatId;
    }
}
