package talkserver;

/**
 * Stand-in for the talk (messaging) server: an in-process server that keeps its state and answers
 * from it. The app reaches it only through its own client classes; tests seed its state.
 */
public final class TalkServer {
    private static TalkServer instance = new TalkServer();

    public static synchronized TalkServer getInstance() {
        return instance;
    }

    /** Starts over with an empty server. */
    public static synchronized void reset() {
        instance = new TalkServer();
    }

    // --- Announcements and E2EE key backup (announcements issue) ---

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

    // --- app upgrade ---
    /** Each account's settings by name, under the account's auth token. */
    public final java.util.Map<String, java.util.Map<String, Boolean>> accountSettings = new java.util.concurrent.ConcurrentHashMap<>();
    /** Sticker package ids by package type name. */
    public final java.util.Map<String, java.util.List<String>> packageIds = new java.util.concurrent.ConcurrentHashMap<>();
    /** Names of the features switched on for the app. */
    public final java.util.Set<String> enabledFeatures = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /** The sync scopes asked for, in order. */
    public final java.util.List<String> syncRequests = new java.util.concurrent.CopyOnWriteArrayList<>();
    public volatile String maintenanceNotice;

    public java.util.Map<String, Boolean> getAccountSettings(String authToken) {
        return java.util.Map.copyOf(accountSettings.getOrDefault(authToken, java.util.Map.of()));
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
}
