package squareserver;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TException;

/**
 * Stand-in for the square server: an in-process server that keeps square users (bots and group
 * members) by mid and answers from them. The app reaches it only through its own classes; tests
 * seed its users.
 */
public final class SquareServer {
    private static SquareServer instance = new SquareServer();
    private final Map<String, String> displayNames = new HashMap<>();

    public static synchronized SquareServer getInstance() {
        return instance;
    }

    /** Starts over with an empty server. */
    public static synchronized void reset() {
        instance = new SquareServer();
    }

    public synchronized void putUser(String mid, String displayName) {
        displayNames.put(mid, displayName);
    }

    /** The user's display name; an unknown mid fails as the server does. */
    public synchronized String getUser(String mid) throws TException {
        String name = displayNames.get(mid);
        if (name == null) {
            throw new TException("no such square user: " + mid);
        }
        return name;
    }

    // --- Tab bar badge (main screen issue): the count the square tab shows ---

    private int badgeCount;

    public synchronized int getBadgeCount() {
        return badgeCount;
    }

    public synchronized void setBadgeCount(int count) {
        badgeCount = count;
    }
}
