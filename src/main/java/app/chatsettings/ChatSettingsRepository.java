/*
 * Exposes a registry key whose factory builds a new settings repository and ignores the context.
 */
package app.chatsettings;

import registry.ComponentRegistry;

/** The settings of chats, one repository per application. */
public final class ChatSettingsRepository {
    public static final ComponentRegistry.Key<ChatSettingsRepository> PROVIDER = context -> new ChatSettingsRepository();
}
