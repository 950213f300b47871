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

    public NotificationBuilder(Context context, NotificationChannels.Channel channel) {
        this.context = context;
        this.channel = channel;
    }

    Notification build() {
        return new Notification.Builder(context, channel.id)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
    }
}
