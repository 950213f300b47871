package talkserver;

import app.talk.thrift.ContentType;
import app.talk.thrift.ErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import talkservice.Message;
import talkservice.Operation;
import talkservice.OperationType;
import talkservice.Profile;
import talkservice.ServerException;

/**
 * Stand-in for the talk (messaging) server: an in-process server that keeps its state and answers
 * from it. The app reaches it only through its own client classes; tests seed its state.
 */
public final class TalkServer {
    private static TalkServer instance = new TalkServer();

    public static synchronized TalkServer getInstance() {
        return instance;
    }

    // ---- Talk operations: profiles, user ids, chats, messages, sticker ownership, operation log ----

    private final Map<String, Profile> profiles = new HashMap<>();
    /** The mid of the account the app is signed in as. */
    private String accountMid;
    private boolean accountRestricted;
    private boolean reachable = true;
    private final List<Operation> operations = new ArrayList<>();
    private final List<Runnable> operationListeners = new ArrayList<>();
    private final Map<String, Set<String>> chatMembers = new HashMap<>();
    private final Map<String, Message> messages = new HashMap<>();
    private final Map<String, Set<Long>> ownedStickerPackages = new HashMap<>();
    private long nextMessageId = 1;

    /** Adds or replaces a user's profile. */
    public synchronized void putProfile(Profile profile) {
        profiles.put(profile.mid, new Profile(profile.mid, profile.userId));
    }

    /** Signs the app in as the user with the mid. */
    public synchronized void setAccount(String mid) {
        accountMid = mid;
    }

    public synchronized void setAccountRestricted(boolean restricted) {
        accountRestricted = restricted;
    }

    public synchronized boolean isAccountRestricted() {
        return accountRestricted;
    }

    /** Whether the server can be reached at all; an unreachable server answers no call. */
    public synchronized void setReachable(boolean reachable) {
        this.reachable = reachable;
    }

    public synchronized boolean isReachable() {
        return reachable;
    }

    /** The account's profile. */
    public synchronized Profile getProfile() throws ServerException {
        Profile profile = accountMid != null ? profiles.get(accountMid) : null;
        if (profile == null) {
            throw new ServerException(ErrorCode.NOT_FOUND, "no account");
        }
        return new Profile(profile.mid, profile.userId);
    }

    /** Gives the account's profile the user id, unique among all profiles, and logs REGISTER_USERID. */
    public synchronized void registerUserId(int reqSeq, String userId) throws ServerException {
        Profile profile = getProfile();
        if (userId == null || userId.isEmpty()) {
            throw new ServerException(ErrorCode.ILLEGAL_ARGUMENT, "empty user id");
        }
        for (Profile other : profiles.values()) {
            if (userId.equals(other.userId) && !other.mid.equals(profile.mid)) {
                throw new ServerException(ErrorCode.ILLEGAL_ARGUMENT, "user id taken");
            }
        }
        profiles.get(profile.mid).userId = userId;
        Operation operation = new Operation();
        operation.type = OperationType.REGISTER_USERID;
        operation.reqSeq = reqSeq;
        operation.param1 = userId;
        addOperation(operation);
    }

    /** Creates a chat with the members. */
    public synchronized void createChat(String chatId, Set<String> members) {
        chatMembers.put(chatId, new HashSet<>(members));
    }

    /** Records that the user owns the sticker package. */
    public synchronized void grantStickerPackage(String mid, long packageId) {
        ownedStickerPackages.computeIfAbsent(mid, m -> new HashSet<>()).add(packageId);
    }

    private boolean isStickerOwner(String mid, long packageId) {
        Set<Long> owned = ownedStickerPackages.get(mid);
        return owned != null && owned.contains(packageId);
    }

    /** Whether the account owns the sticker package. */
    public synchronized boolean isAccountStickerOwner(long packageId) throws ServerException {
        return isStickerOwner(getProfile().mid, packageId);
    }

    /**
     * Stores a message sent by its sender from an app of the type given, giving it an id and time.
     * A sender outside the chat, or a sticker the sender does not own, is refused: the refusal is
     * logged as FAILED_SEND_MESSAGE with the app type, the error code and the request's sequence.
     */
    public synchronized Message sendMessage(String appType, int reqSeq, Message message) throws ServerException {
        Set<String> members = chatMembers.get(message.to);
        ErrorCode refusal = null;
        if (members == null || !members.contains(message.from)) {
            refusal = ErrorCode.NOT_A_MEMBER;
        } else if (message.contentType == ContentType.STICKER && !isStickerOwner(message.from,
                Long.parseLong(message.contentMetadata.get(Message.STICKER_PACKAGE_ID)))) {
            refusal = ErrorCode.USER_NOT_STICKER_OWNER;
        }
        if (refusal != null) {
            if (message.from.equals(accountMid)) {
                Operation operation = new Operation();
                operation.type = OperationType.FAILED_SEND_MESSAGE;
                operation.reqSeq = reqSeq;
                operation.param1 = appType;
                operation.param2 = String.valueOf(refusal.getValue());
                addOperation(operation);
            }
            throw new ServerException(refusal, "message refused");
        }
        message.id = String.valueOf(nextMessageId++);
        message.createdTime = System.currentTimeMillis();
        messages.put(message.id, message);
        return message;
    }

    public synchronized byte[] getContentPreview(String messageId) throws ServerException {
        Message message = messages.get(messageId);
        if (message == null || message.contentPreview == null) {
            throw new ServerException(ErrorCode.NOT_FOUND, "no preview");
        }
        return message.contentPreview;
    }

    /** Replaces a message's preview image and logs NOTIFIED_UPDATE_CONTENT_PREVIEW for the account when it is in the chat. */
    public synchronized void updateContentPreview(String messageId, byte[] preview) throws ServerException {
        Message message = messages.get(messageId);
        if (message == null) {
            throw new ServerException(ErrorCode.NOT_FOUND, "no message");
        }
        message.contentPreview = preview;
        if (chatMembers.get(message.to).contains(accountMid)) {
            Operation operation = new Operation();
            operation.type = OperationType.NOTIFIED_UPDATE_CONTENT_PREVIEW;
            operation.param1 = message.to;
            operation.param3 = messageId;
            addOperation(operation);
        }
    }

    /** Appends the operation to the account's log under the next revision and tells the listeners. */
    public void addOperation(Operation operation) {
        List<Runnable> listeners;
        synchronized (this) {
            operation.revision = operations.size() + 1;
            operation.createdTime = System.currentTimeMillis();
            operations.add(operation);
            listeners = new ArrayList<>(operationListeners);
        }
        for (Runnable listener : listeners) {
            listener.run();
        }
    }

    /** At most count operations of the account's log after the revision, oldest first. */
    public synchronized List<Operation> fetchOperations(long localRevision, int count) {
        int from = (int) Math.min(Math.max(localRevision, 0), operations.size());
        return new ArrayList<>(operations.subList(from, Math.min(from + count, operations.size())));
    }

    /** Calls the listener whenever an operation is logged (the server's push). */
    public synchronized void addOperationListener(Runnable listener) {
        operationListeners.add(listener);
    }

    /** Starts over with an empty server. */
    public static synchronized void reset() {
        instance = new TalkServer();
    }

    // --- SendMessageProcessor, SendContentProcessor, RestoreCombinationStickerIdUseCase ---

    private final Map<String, Long> combinationStickerIds = new HashMap<>();

    /**
     * Stores the account's message and logs the operation of the type (SEND_MESSAGE, SEND_CONTENT)
     * under the request's sequence, with the chat in param1 and the message id in param2.
     */
    public Message sendAccountMessage(OperationType type, int reqSeq, Message message) throws ServerException {
        Operation operation = new Operation();
        synchronized (this) {
            message.from = getProfile().mid;
            sendMessage("ANDROID", reqSeq, message);
        }
        operation.type = type;
        operation.reqSeq = reqSeq;
        operation.param1 = message.to;
        operation.param2 = message.id;
        addOperation(operation);
        return message;
    }

    /** Opens the account's chat with the user unless a chat of the id exists. */
    public synchronized void openChat(String chatId, String userMid) throws ServerException {
        if (!chatMembers.containsKey(chatId)) {
            if (!profiles.containsKey(userMid)) {
                throw new ServerException(ErrorCode.NOT_FOUND, "no user " + userMid);
            }
            createChat(chatId, Set.of(getProfile().mid, userMid));
        }
    }

    public synchronized Message getMessage(String messageId) {
        return messages.get(messageId);
    }

    /** The id of the combination sticker's layout; a layout keeps the id it was first given. */
    public synchronized long getCombinationStickerId(String layout) {
        return combinationStickerIds.computeIfAbsent(layout, l -> (long) combinationStickerIds.size() + 1);
    }

    // --- Announcements and E2EE key backup ---

    /** One announcement of a chat as the server keeps it. */
    public static final class ChatRoomAnnouncement {
        public final long seq;
        public final String text;
        public final int permission;
        public final long createdTime;

        public ChatRoomAnnouncement(long seq, String text, int permission, long createdTime) {
            this.seq = seq;
            this.text = text;
            this.permission = permission;
            this.createdTime = createdTime;
        }
    }

    /** The announcements of each chat. */
    public final java.util.Map<String, java.util.List<ChatRoomAnnouncement>> announcements = new java.util.HashMap<>();
    /** The backed-up E2EE keys of each chat, by key id. */
    public final java.util.Map<String, java.util.Map<Integer, byte[]>> e2eeKeyBackup = new java.util.HashMap<>();

    /** The chat's announcements, newest (highest seq) first. */
    public synchronized java.util.List<ChatRoomAnnouncement> fetchLatestAnnouncements(String chatId) {
        java.util.List<ChatRoomAnnouncement> latest = new java.util.ArrayList<>(announcements.getOrDefault(chatId, java.util.List.of()));
        latest.sort(java.util.Comparator.comparingLong((ChatRoomAnnouncement a) -> a.seq).reversed());
        return latest;
    }

    public synchronized void removeAnnouncement(long seq, String chatId) throws org.apache.thrift.TException {
        java.util.List<ChatRoomAnnouncement> chatAnnouncements = announcements.get(chatId);
        if (chatAnnouncements == null || !chatAnnouncements.removeIf(a -> a.seq == seq)) {
            throw new org.apache.thrift.TException("no announcement " + seq + " in chat " + chatId);
        }
    }

    public synchronized java.util.Map<Integer, byte[]> fetchE2eeKeys(String chatId) {
        return new java.util.HashMap<>(e2eeKeyBackup.getOrDefault(chatId, java.util.Map.of()));
    }

    /** Each account's settings by name, under the account's mid. */
    public final java.util.Map<String, java.util.Map<String, Boolean>> accountSettings = new java.util.concurrent.ConcurrentHashMap<>();
    /** Sticker package ids by package type name. */
    public final java.util.Map<String, java.util.List<String>> packageIds = new java.util.concurrent.ConcurrentHashMap<>();
    /** Names of the features switched on for the app. */
    public final java.util.Set<String> enabledFeatures = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** The sync scopes asked for, in order. */
    public final java.util.List<String> syncRequests = new java.util.concurrent.CopyOnWriteArrayList<>();
    public volatile String maintenanceNotice;

    /** The signed-in account's settings. */
    public synchronized java.util.Map<String, Boolean> getAccountSettings() throws ServerException {
        getProfile();
        return java.util.Map.copyOf(accountSettings.getOrDefault(accountMid, java.util.Map.of()));
    }

    public java.util.List<String> getPackageIds(String packageType) {
        return java.util.List.copyOf(packageIds.getOrDefault(packageType, java.util.List.of()));
    }

    public boolean isFeatureEnabled(String name) {
        return enabledFeatures.contains(name);
    }

    public void requestSync(String scope) {
        syncRequests.add(scope);
    }

    public String getMaintenanceNotice() {
        return maintenanceNotice;
    }

    // --- Chat operations: ChatRoomBgmOperations, UpdateChatRoomBgmProcessor, NotifiedInviteIntoChatProcessor,
    // NotifiedAcceptChatInvitationProcessor, SendChatRemovedProcessor, DeleteRoomProcessor ---

    /** The members of a chat the account is in; NOT_FOUND for any other chat. */
    public synchronized Set<String> getJoinedChatMembers(String chatId) throws ServerException {
        Set<String> members = chatMembers.get(chatId);
        if (members == null || !members.contains(getProfile().mid)) {
            throw new ServerException(ErrorCode.NOT_FOUND, "no chat");
        }
        return new HashSet<>(members);
    }

    /** Any user's profile; NOT_FOUND for an unknown user. */
    public synchronized Profile getUserProfile(String mid) throws ServerException {
        Profile profile = profiles.get(mid);
        if (profile == null) {
            throw new ServerException(ErrorCode.NOT_FOUND, "no user");
        }
        return new Profile(profile.mid, profile.userId);
    }

    /** Takes the account out of the room's members; NOT_A_MEMBER when it is not in the room. */
    public synchronized void leaveRoom(String roomId) throws ServerException {
        Set<String> members = chatMembers.get(roomId);
        if (members == null || !members.remove(getProfile().mid)) {
            throw new ServerException(ErrorCode.NOT_A_MEMBER, "not in room");
        }
    }

    // --- NotifiedRegisterUserProcessor, UpdateProfileProcessor, ReceiveMessageProcessor, ServiceChatNotificationProcessor ---

    private final Map<String, String> phoneUsers = new HashMap<>();
    private final Map<String, String> userNames = new HashMap<>();
    private final Set<String> addressBook = new HashSet<>();
    private final Set<String> friends = new HashSet<>();
    private final Map<String, String> multiProfileNames = new HashMap<>();
    private final Map<String, byte[]> messageContents = new HashMap<>();
    private final Map<String, String> serviceChatNames = new HashMap<>();

    /** Adds the phone to the account's address book. */
    public synchronized void putAddressBookEntry(String phone) {
        addressBook.add(phone);
    }

    /** Registers a user; logs NOTIFIED_REGISTER_USER (mid, phone) when the address book has the phone. */
    public void registerUser(String mid, String name, String phone) {
        boolean known;
        synchronized (this) {
            putProfile(new Profile(mid, null));
            userNames.put(mid, name);
            phoneUsers.put(phone, mid);
            known = addressBook.contains(phone);
        }
        if (known) {
            Operation operation = new Operation();
            operation.type = OperationType.NOTIFIED_REGISTER_USER;
            operation.param1 = mid;
            operation.param2 = phone;
            addOperation(operation);
        }
    }

    private static <T> T found(T value, String what) throws ServerException {
        if (value == null) {
            throw new ServerException(ErrorCode.NOT_FOUND, "no " + what);
        }
        return value;
    }

    /** Makes the address book's user with the phone number a friend; the user's name. */
    public synchronized String addFriendByPhoneNumber(String phone) throws ServerException {
        String mid = found(addressBook.contains(phone) ? phoneUsers.get(phone) : null, "user with the phone number");
        friends.add(mid);
        return userNames.get(mid);
    }

    /** Makes the address book's registered users friends; the account's friends, name by mid. */
    public synchronized Map<String, String> syncAddressBook() {
        addressBook.stream().map(phoneUsers::get).filter(Objects::nonNull).forEach(friends::add);
        Map<String, String> names = new HashMap<>();
        friends.forEach(mid -> names.put(mid, userNames.get(mid)));
        return names;
    }

    /** The id of the account's chat with the user (the user's mid), created when there is none. */
    public synchronized String createChatRoomWith(String mid) throws ServerException {
        if (!chatMembers.containsKey(mid)) {
            createChat(mid, Set.of(getProfile().mid, mid));
        }
        return mid;
    }

    /** Sets (null: deletes) the account's multi-profile; logs UPDATE_PROFILE, its id in param3. */
    public void updateMultiProfile(String profileId, String name) {
        synchronized (this) {
            multiProfileNames.compute(profileId, (id, old) -> name);
        }
        Operation operation = new Operation();
        operation.type = OperationType.UPDATE_PROFILE;
        operation.param3 = profileId;
        addOperation(operation);
    }

    public synchronized String getMultiProfileName(String profileId) {
        return multiProfileNames.get(profileId);
    }

    /** Stores a message's file content. */
    public synchronized void putMessageContent(String messageId, byte[] content) {
        messageContents.put(messageId, content);
    }

    public synchronized byte[] getMessageContent(String messageId) throws ServerException {
        return found(messageContents.get(messageId), "content");
    }

    public synchronized void putServiceChat(String chatId, String name) {
        serviceChatNames.put(chatId, name);
    }

    public synchronized String getServiceChatName(String chatId) throws ServerException {
        return found(serviceChatNames.get(chatId), "service chat");
    }
}
