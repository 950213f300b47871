/*
 * Static checks on square ids by their first letter; each method tests for null first, so none
 * throws on a null id.
 */
package com.linecorp.square.chat;

/**
 * Tells square ids apart by their one-letter type prefix: "b" a bot, "p" a group member,
 * "t" a thread chat; any other square chat id is a group chat.
 */
public final class SquareChatUtils {
    private SquareChatUtils() {
    }

    public static boolean isBot(String id) {
        return id != null && id.startsWith("b");
    }

    public static boolean isGroup(String id) {
        return id != null && id.startsWith("p");
    }

    /**
     * A null id, or any id not starting with "t" such as "p12", gives GROUP.
     */
    public static SquareChatCategory getChatCategory(String chatId) {
        return chatId != null && chatId.startsWith("t") ? SquareChatCategory.THREAD : SquareChatCategory.GROUP;
    }
}
