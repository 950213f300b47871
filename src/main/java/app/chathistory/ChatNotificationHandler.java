/*
 * Turns a ChatNotification passed in as the function argument into a NotificationSender.send call.
 * It skips notifications that lack a chat id or a message id, and those whose content type matches
 * no MessageContentType. It always returns Unit, so the caller cannot tell whether anything was
 * sent.
 */
package app.chathistory;

import android.content.Context;
import android.text.TextUtils;

import app.notification.ChatNotification;
import app.notifier.NotificationSender;
import app.protocol.MessageContentType;

import jp.quatenex.line.androia.LineApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChatNotificationHandler implements Function1 {
    public final Context context;

    public ChatNotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public final Object invoke(Object argument) {
        // The cast throws ClassCastException if the argument is not a ChatNotification.
        ChatNotification notification = (ChatNotification) argument;
        LineApplication lineApplication = LineApplication.Companion.from(this.context);
        if (!TextUtils.isEmpty(notification.chatId) && !TextUtils.isEmpty(notification.messageId)) {
            // A null result means the content type value matches no MessageContentType, and the
            // notification is dropped without sending.
            MessageContentType messageContentTypeFindByValue = MessageContentType.findByValue(notification.contentType);
            if (messageContentTypeFindByValue != null) {
                NotificationSender.send(lineApplication, notification.chatId, notification.messageId, messageContentTypeFindByValue, notification.metadata);
            }
        }
        return Unit.INSTANCE;
    }
}
