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
}
