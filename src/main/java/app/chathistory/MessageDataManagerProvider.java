/*
 * Builds a MessageDataManager for a Context and wires it to the SQUARE database, the square
 * credentials, the chat DAOs, local storage settings, state and text storages, and the
 * repositories and observer taken from the Injector. INSTANCE is the shared provider object, and
 * provide constructs a new manager on every call.
 */
package app.chathistory;

import android.content.Context;

import app.announcement.AnnouncementRepository;
import app.chatdata.ChatDaos;
import app.chatdata.SquareCredentials;
import app.chatlist.ChatListRepository;
import app.chatsettings.ChatSettingsRepository;
import app.chatstate.SingleChatStateStorageImpl;
import app.database.SquareDatabaseFactory;
import app.e2ee.E2eeKeyStore;
import app.inject.Injector;
import app.inject.SingletonProvider;
import app.squarechat.SquareChatLocalDataSource;

import com.linecorp.square.v2.dao.chat.SquareChatTableAdapterImpl;

import java.util.Objects;

import jp.quatenex.line.androia.settings.LocalStorageSettings;

public final class MessageDataManagerProvider extends SingletonProvider {
    public static final MessageDataManagerProvider INSTANCE = new MessageDataManagerProvider();

    @Override
    public final Object provide(Context context) {
        SquareDatabaseKind kind;
        // kind is assigned inside the argument list, so the same SQUARE kind is passed to the
        // manager and also picks the database. requireNonNull throws NullPointerException at
        // construction if SquareDatabaseFactory returns null for that type. ChatDaos.get is
        // wrapped in a lambda, so it runs only when the manager calls it, not while the manager is
        // built.
        return new MessageDataManager(context, kind = SquareDatabaseKind.SQUARE, Objects.requireNonNull(SquareDatabaseFactory.get(kind.getDatabaseType())), SquareCredentials.provide(),
                () -> ChatDaos.get(context), LocalStorageSettings.INSTANCE_DEPRECATED, new SingleChatStateStorageImpl(context),
                new TextMessageStorageImpl(context), Injector.get(context, E2eeKeyStore.PROVIDER), Injector.get(context, ChatSettingsRepository.PROVIDER),
                Injector.get(context, MessageDataObserver.PROVIDER), Injector.get(context, AnnouncementRepository.PROVIDER),
                new SquareChatLocalDataSource(Injector.get(context, SquareChatTableAdapterImpl.PROVIDER)), Injector.get(context, ChatListRepository.PROVIDER));
    }
}
