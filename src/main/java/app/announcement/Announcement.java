/*
 * An immutable announcement value with its permission and status kept as plain ints, plus enums
 * whose getValue gives those ints; a status change makes a new object through withStatus.
 */
package app.announcement;

/** One announcement of a chat. */
public final class Announcement {
    public final String chatId;
    public final long seq;
    public final String text;
    public final int permissionValue;
    public final int status;
    public final long createdTime;

    public Announcement(String chatId, long seq, String text, int permissionValue, int status, long createdTime) {
        this.chatId = chatId;
        this.seq = seq;
        this.text = text;
        this.permissionValue = permissionValue;
        this.status = status;
        this.createdTime = createdTime;
    }

    /** A copy of announcement with the given status. */
    public static Announcement withStatus(Announcement announcement, int status) {
        // Every other field is copied unchanged, so the copy still matches the same chat id and
        // seq row.
        return new Announcement(announcement.chatId, announcement.seq, announcement.text, announcement.permissionValue, status, announcement.createdTime);
    }

    /** Who may change the chat's announcements. */
    public enum AnnouncementPermission {
        ANYONE_IN_CHAT(0),
        CREATOR_ONLY(1),
        NO_ONE(2),
        /**
         * UNKNOWN carries -1, outside the values of the three known permissions.
         */
        UNKNOWN(-1);

        private final int value;

        AnnouncementPermission(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum AnnouncementStatus {
        /**
         * UNREAD is the status given to rows synced from the server.
         */
        UNREAD(0),
        ALREADY_READ(1);

        private final int value;

        AnnouncementStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
