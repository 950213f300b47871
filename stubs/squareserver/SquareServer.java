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

    // --- Tab bar badge: the count the square tab shows ---

    private int badgeCount;

    public synchronized int getBadgeCount() {
        return badgeCount;
    }

    public synchronized void setBadgeCount(int count) {
        badgeCount = count;
    }

    // --- SendMessageProcessor: the account's member in each square chat, and the messages sent there ---

    private final Map<String, String> squareChatMembers = new HashMap<>();
    private final Map<String, java.util.List<talkservice.Message>> squareMessages = new HashMap<>();

    public synchronized void joinSquareChat(String squareChatMid, String memberMid) {
        squareChatMembers.put(squareChatMid, memberMid);
    }

    /** The account's member in the square chat; fails when the account has not joined it. */
    public synchronized String getSquareChatMember(String squareChatMid) throws TException {
        String member = squareChatMembers.get(squareChatMid);
        if (member == null) {
            throw new TException("not a member of square chat " + squareChatMid);
        }
        return member;
    }

    /** Stores a message from the chat's member; returns its id. */
    public synchronized String sendSquareMessage(talkservice.Message message) throws TException {
        if (!getSquareChatMember(message.to).equals(message.from)) {
            throw new TException("not the sender's member");
        }
        java.util.List<talkservice.Message> messages = squareMessages.computeIfAbsent(message.to, m -> new java.util.ArrayList<>());
        messages.add(message);
        return message.to + ":" + messages.size();
    }

    public synchronized java.util.List<talkservice.Message> getSquareMessages(String squareChatMid) {
        return new java.util.ArrayList<>(squareMessages.getOrDefault(squareChatMid, java.util.List.of()));
    }
}
