/*
 * Exposes a registry key whose factory builds a new repository and ignores the context.
 */
package app.chatlist;

import registry.ComponentRegistry;

/** The list of chats, one repository per application. */
public final class ChatListRepository {
    public static final ComponentRegistry.Key<ChatListRepository> PROVIDER = context -> new ChatListRepository();
}
