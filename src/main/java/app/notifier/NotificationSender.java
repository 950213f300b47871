/*
 * Posts one notification for each new chat message. send registers the chat-message channel,
 * copies the metadata into the notification's extras, and titles it with the chat id. Its text
 * holds the content type's name in lower case, IMAGE giving "image" under Locale.ROOT whatever the
 * device language. The tag is the chat id and the id is the message id's hash, so a repeated send
 * for one message replaces its notification.
 */
package app.notifier;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Bundle;

import app.protocol.MessageContentType;

import java.util.Locale;
import java.util.Map;

import jp.quatenex.line.androia.LineApplication;
import jp.quatenex.line.androia.R;

/** Posts the notification of a new chat message, one per message, tagged with its chat. */
public final class NotificationSender {
    static final String CHANNEL_ID = "chat_message";

    private NotificationSender() {
    }

    public static void send(LineApplication app, String chatId, String messageId, MessageContentType type, Map<String, String> metadata) {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Registering a channel id that already exists makes no second channel, so doing it on
        // every send is allowed.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, app.getString(R.string.chathistory_notification_channel), NotificationManager.IMPORTANCE_DEFAULT));
        Bundle extras = new Bundle();
        metadata.forEach(extras::putString);
        Notification notification = new Notification.Builder(app, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(chatId)
                .setContentText(app.getString(R.string.chathistory_notification_text, type.name().toLowerCase(Locale.ROOT)))
                .addExtras(extras)
                .setAutoCancel(true)
                .build();
        manager.notify(chatId, messageId.hashCode(), notification);
    }
}
