/*
 * Tracks the messages being sent in one shared concurrent map, keyed by request sequence number. A
 * sender registers an entry, records the local message id once the message is stored, and opens
 * sendLatch after the send call. The confirming side looks the entry up by reqSeq and releases it.
 */
package app.talk.operation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The messages this device is sending, by the sequence number of their send request. Each entry
 * opens its latches when the local message is stored and when the send request has returned.
 */
public final class SendingMessageRegistry {
    private static final SendingMessageRegistry INSTANCE = new SendingMessageRegistry();

    private final Map<Integer, Entry> entries = new ConcurrentHashMap<>();

    public static SendingMessageRegistry getInstance() {
        return INSTANCE;
    }

    /** Starts tracking the message sent under the request sequence number. */
    public Entry register(int reqSeq) {
        Entry entry = new Entry(reqSeq);
        // A second registration under the same reqSeq replaces the first one in the map.
        entries.put(reqSeq, entry);
        return entry;
    }

    /** The entry of the request, or null when no message is tracked under it. */
    public Entry get(int reqSeq) {
        return entries.get(reqSeq);
    }

    public final class Entry {
        private final int reqSeq;
        private volatile boolean localMessageCreated;
        public final CountDownLatch creationLatch = new CountDownLatch(1);
        public final CountDownLatch sendLatch = new CountDownLatch(1);
        public volatile long localMessageId;

        Entry(int reqSeq) {
            this.reqSeq = reqSeq;
        }

        public boolean hasLocalMessage() {
            return localMessageCreated;
        }

        /** The local message is stored under the id. */
        public void onLocalMessageCreated(long localMessageId) {
            // The id is written before the volatile flag, so a thread that sees hasLocalMessage()
            // return true also sees this id.
            this.localMessageId = localMessageId;
            localMessageCreated = true;
            creationLatch.countDown();
        }

        /** Stops tracking the message. */
        public void release() {
            // Removes the entry only while it is still the mapped one, so a stale entry cannot
            // drop a newer registration under the same reqSeq.
            entries.remove(reqSeq, this);
        }
    }
}
