/*
 * Holds a notification's content in public fields, which callers set before
 * NotificationPoster.show calls build. build turns them into a framework notification on the
 * channel's id. That notification has a fixed chat icon, is cancelled when tapped, and takes the
 * app's name as its title when none is set.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import jp.quatenex.line.androia.R;

/** What a notification shows and opens, on its channel. */
public final class NotificationBuilder {
    public final Context context;
    public final NotificationChannels.Channel channel;
    public String contentText;
    public PendingIntent contentIntent;
    /** Null: the app's name. */
    public String contentTitle;
    /** 0: the time of posting. */
    public long when;

    public NotificationBuilder(Context context, NotificationChannels.Channel channel) {
        this.context = context;
        this.channel = channel;
    }

    Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channel.id)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(contentTitle != null ? contentTitle : context.getString(R.string.app_name))
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        // Leaving when at 0 keeps the builder's default timestamp instead of setting an explicit
        // zero time.
        if (when != 0) {
            builder.setWhen(when);
        }
        return builder.build();
    }
}
