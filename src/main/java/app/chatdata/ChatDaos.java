/*
 * Holds the ChatDao of the square database. get looks up KEY in ComponentRegistry, whose factory
 * ignores its context and wraps the database that SquareDatabaseFactory returns for
 * DatabaseType.SQUARE.
 */
package app.chatdata;

import android.content.Context;

import app.database.DatabaseType;
import app.database.SquareDatabaseFactory;

import registry.ComponentRegistry;

/** The chat DAOs of the application. */
public final class ChatDaos {
    private static final ComponentRegistry.Key<ChatDaos> KEY = context -> new ChatDaos(new ChatDao(SquareDatabaseFactory.get(DatabaseType.SQUARE)));

    public final ChatDao chatDao;

    private ChatDaos(ChatDao chatDao) {
        this.chatDao = chatDao;
    }

    public static ChatDaos get(Context context) {
        return ComponentRegistry.get(context, KEY);
    }
}
