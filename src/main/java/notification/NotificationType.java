/*
 * Each constant carries a fixed id that getPrimaryId returns; two kinds sharing an id would
 * replace each other's notifications.
 */
package notification;

/** The kinds of notification the app posts, each under its own notification id. */
public enum NotificationType {
    NEW_FRIEND_REQUESTS(3),
    CHAT_MEMBER_JOINED(4);

    private final int primaryId;

    NotificationType(int primaryId) {
        this.primaryId = primaryId;
    }

    public int getPrimaryId() {
        return primaryId;
    }
}
