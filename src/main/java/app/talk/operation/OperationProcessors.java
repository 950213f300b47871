/*
 * Builds every operation processor and handler the app uses and registers each one with the given
 * OperationDispatcher. Shared components come from ComponentRegistry for the context. One
 * MessageDataManager instance goes to every processor that takes one, and one StickerStore goes to
 * both the failed-send handler and its StickerPolicy. The class keeps no state of its own.
 */
package app.talk.operation;

import android.content.Context;

import account.AccountStatus;
import app.chat.ChatRoomStore;
import app.chathistory.ContentPreviewManager;
import app.chathistory.MessageDataManager;
import app.chathistory.MessageDataManagerProvider;
import app.sticker.StickerStore;
import app.talk.failure.StickerPolicy;
import app.talk.processor.OperationDispatcher;
import profile.LocalProfile;
import push.PushNotifier;
import registry.ComponentRegistry;

/** The one place where the app registers its operation processors with the dispatcher. */
public final class OperationProcessors {
    /**
     * Private, so the class is used only through register.
     */
    private OperationProcessors() {
    }

    public static void register(Context context, OperationDispatcher dispatcher) {
        dispatcher.register(new ForceSyncNotificationHandler(context));
        dispatcher.register(new FriendRequestNotificationHandler(context));
        dispatcher.register(new RedirectNotificationHandler(context, new PushNotifier(), ComponentRegistry.get(context, AccountStatus.KEY)));
        dispatcher.register(new RegisterUserIdHandler(ComponentRegistry.get(context, LocalProfile.KEY)));
        // Fetched once and cast, so all the processors below work on the same manager.
        MessageDataManager messageDataManager = (MessageDataManager) ComponentRegistry.get(context, MessageDataManagerProvider.INSTANCE);
        StickerStore stickerStore = ComponentRegistry.get(context, StickerStore.KEY);
        // The same StickerStore instance serves both the handler and the StickerPolicy it
        // receives.
        dispatcher.register(new FailedSendMessageHandler(messageDataManager, stickerStore, new ChatRoomStore(), new StickerPolicy(stickerStore)));
        dispatcher.register(new NotifiedUpdateContentPreviewProcessor(context, messageDataManager, new ContentPreviewManager(context)));
        dispatcher.register(new SendMessageProcessor(context, messageDataManager, null));
        dispatcher.register(new SendContentProcessor(messageDataManager, null));
        dispatcher.register(new NotifiedRegisterUserProcessor(context));
        dispatcher.register(new UpdateProfileProcessor(ComponentRegistry.get(context, LocalProfile.KEY)));
        dispatcher.register(new ReceiveMessageProcessor(context, messageDataManager));
        dispatcher.register(new ServiceChatNotificationProcessor(context));
        dispatcher.register(new NotifiedPaymentEventProcessor());
        // chat operations
        dispatcher.register(new ChatRoomBgmOperations(context, messageDataManager));
        dispatcher.register(new UpdateChatRoomBgmProcessor(context, messageDataManager));
        dispatcher.register(new NotifiedInviteIntoChatProcessor(context, messageDataManager));
        dispatcher.register(new NotifiedAcceptChatInvitationProcessor(context, messageDataManager));
        dispatcher.register(new SendChatRemovedProcessor(context, messageDataManager));
        dispatcher.register(new DeleteRoomProcessor(messageDataManager));
    }
}
