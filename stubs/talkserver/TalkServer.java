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
