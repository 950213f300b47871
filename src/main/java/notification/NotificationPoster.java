/*
 * A single shared poster. show takes the channel from the builder, creates it with default
 * importance, then posts builder.build() under the given id. The channel must exist first, or the
 * notification is not shown; creating a channel that already exists leaves the user's settings for
 * it in place.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Posts the app's notifications, creating their channel first. */
public final class NotificationPoster {
    public static final NotificationPoster shared = new NotificationPoster();

    private NotificationPoster() {
    }

    public void show(int id, NotificationBuilder builder) {
        NotificationManager manager = builder.context.getSystemService(NotificationManager.class);
        NotificationChannels.Channel channel = builder.channel;
        manager.createNotificationChannel(new NotificationChannel(channel.id,
                builder.context.getString(channel.nameResId), NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(id, builder.build());
    }
}
