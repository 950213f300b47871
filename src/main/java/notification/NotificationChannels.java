/*
 * Gives each notification channel a fixed id and the string resource of its visible name.
 * NotificationPoster creates the channel from these before every post, so a channel keeps its user
 * settings only while its id stays the same.
 */
package notification;

import jp.quatenex.line.androia.R;

/** The app's notification channels. */
public final class NotificationChannels {
    private NotificationChannels() {
    }

    public enum Channel {
        FRIEND_REQUEST("friend_request", R.string.notification_channel_friend_request),
        NEW_FRIEND("new_friend", R.string.notification_channel_new_friend),
        SERVICE_CHAT("service_chat", R.string.notification_channel_service_chat),
        CHAT_MEMBER("chat_member", R.string.notification_channel_chat_member);

        public final String id;
        public final int nameResId;

        Channel(String id, int nameResId) {
            this.id = id;
            this.nameResId = nameResId;
        }
    }
}
