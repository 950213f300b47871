/*
 * Wraps the talk server's calls in CallResult. Each public method hands a lambda to call, which
 * fails at once with a TException when the server is unreachable and turns a ServerException into
 * a Failure. Every method except registerUserId runs on the caller's thread and blocks it during
 * the server call. registerUserId instead queues its call on one daemon thread and reports through
 * a Callback, so registrations run one after another in the order they were made.
 */
package talkclient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.thrift.TException;

import talkserver.TalkServer;
import talkservice.FetchReason;
import talkservice.Message;
import talkservice.Operation;
import talkservice.OperationType;
import talkservice.Profile;
import talkservice.ServerException;

/** The app's client of the talk server, signed in as the server's account. */
public final class TalkClient {
    private static final TalkClient INSTANCE = new TalkClient();

    /**
     * A single thread runs the queued calls in order; as a daemon, it does not keep the process
     * from exiting.
     */
    private final ExecutorService asyncCalls = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "talk-client");
        thread.setDaemon(true);
        return thread;
    });

    private TalkClient() {
    }

    public static TalkClient getInstance() {
        return INSTANCE;
    }

    private interface ServerCall<T> {
        T call(TalkServer server) throws ServerException;
    }

    private static <T> CallResult<T> call(ServerCall<T> call) {
        TalkServer server = TalkServer.getInstance();
        // The reachability check comes first, so no call is made to an unreachable server, and the
        // Failure's TException reports that case.
        if (!server.isReachable()) {
            return new CallResult.Failure<>(new TException("talk server unreachable"));
        }
        try {
            return new CallResult.Success<>(call.call(server));
        } catch (ServerException e) {
            return new CallResult.Failure<>(e);
        }
    }

    /** The account's profile. */
    public CallResult<Profile> getProfile(FetchReason reason) {
        return call(TalkServer::getProfile);
    }

    /** The signed-in account's settings by name. */
    public CallResult<Map<String, Boolean>> getAccountSettings() {
        return call(TalkServer::getAccountSettings);
    }

    /** Registers the account's user id; the callback gets true, or the failure, when the server has answered. */
    public void registerUserId(int reqSeq, String userId, Callback callback) {
        asyncCalls.execute(() -> {
            // Runs on the talk-client thread, and the callback is called there too, with TRUE on
            // success or with the Failure's exception.
            CallResult<Boolean> result = call(server -> {
                server.registerUserId(reqSeq, userId);
                // The server method returns nothing, so TRUE is the value reported once it returns
                // without an exception.
                return Boolean.TRUE;
            });
            // A result that is not a Success can only be a Failure, so the cast in the else branch
            // holds.
            if (result instanceof CallResult.Success) {
                callback.onResult(((CallResult.Success<Boolean>) result).value);
            } else {
                callback.onError(((CallResult.Failure<Boolean>) result).exception);
            }
        });
    }

    /** At most count operations of the account's log after the revision. */
    public CallResult<List<Operation>> fetchOperations(long localRevision, int count) {
        return call(server -> server.fetchOperations(localRevision, count));
    }

    /** Calls the listener whenever the server logs an operation for the account. */
    public void addOperationListener(Runnable listener) {
        // Goes straight to the server, skipping call's reachability check and CallResult.
        TalkServer.getInstance().addOperationListener(listener);
    }

    public CallResult<Boolean> isAccountRestricted() {
        return call(TalkServer::isAccountRestricted);
    }

    public CallResult<Boolean> isStickerOwner(long packageId) {
        return call(server -> server.isAccountStickerOwner(packageId));
    }

    // --- SendMessageProcessor, SendContentProcessor, RestoreCombinationStickerIdUseCase ---

    /** Sends the account's message; the server logs the operation of the type for the request. */
    public CallResult<Message> sendMessage(OperationType type, int reqSeq, Message message) {
        return call(server -> server.sendAccountMessage(type, reqSeq, message));
    }

    public CallResult<Boolean> openChat(String chatId, String userMid) {
        // The server call returns nothing, so TRUE reports that it completed.
        return call(server -> {
            server.openChat(chatId, userMid);
            return Boolean.TRUE;
        });
    }

    public CallResult<Long> getCombinationStickerId(String layout) {
        return call(server -> server.getCombinationStickerId(layout));
    }

    /** The preview image the server has made for the message. */
    public CallResult<byte[]> getContentPreview(String messageId) {
        return call(server -> server.getContentPreview(messageId));
    }

    // Chat operations (ChatRoomBgmOperations ... DeleteRoomProcessor)

    /** The members of a chat the account is in. */
    public CallResult<java.util.Set<String>> getJoinedChatMembers(String chatId) {
        return call(server -> server.getJoinedChatMembers(chatId));
    }

    public CallResult<Profile> getUserProfile(String mid) {
        return call(server -> server.getUserProfile(mid));
    }

    public CallResult<Boolean> leaveRoom(String roomId) {
        // The server call returns nothing, so TRUE reports that the room was left without an
        // exception.
        return call(server -> {
            server.leaveRoom(roomId);
            return Boolean.TRUE;
        });
    }

    // --- NotifiedRegisterUser-, UpdateProfile-, ReceiveMessage-, ServiceChatNotificationProcessor ---

    public CallResult<String> addFriendByPhoneNumber(String phone) {
        return call(server -> server.addFriendByPhoneNumber(phone));
    }

    public CallResult<Map<String, String>> syncAddressBook() {
        return call(TalkServer::syncAddressBook);
    }

    public CallResult<String> createChatRoomWith(String mid) {
        return call(server -> server.createChatRoomWith(mid));
    }

    /** The multi-profile's name; null when it is deleted. */
    public CallResult<String> getMultiProfileName(String profileId) {
        return call(server -> server.getMultiProfileName(profileId));
    }

    public CallResult<Message> getMessage(String messageId) {
        return call(server -> server.getMessage(messageId));
    }

    public CallResult<byte[]> getMessageContent(String messageId) {
        return call(server -> server.getMessageContent(messageId));
    }

    public CallResult<String> getServiceChatName(String chatId) {
        return call(server -> server.getServiceChatName(chatId));
    }
}
