/*
 * Reacts to a NOTIFIED_FRIEND_REQUEST operation by recording the receive time and raising the
 * counter under FRIEND_REQUESTS_NEW_FLAG in the key-value store. Unless the operation's
 * notification policy is PREVENT_NOTIFICATION, it then posts a notification that opens
 * FriendRequestsListActivity. The stored values are updated before the policy check, so they
 * change even when no notification is shown. Processing always returns Completed(true).
 */
package app.talk.operation;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import jp.quatenex.line.androia.R;
import jp.quatenex.line.androia.activity.friendrequest.FriendRequestsListActivity;
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey;
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueDao;

import kotlin.coroutines.Continuation;

import notification.NotificationBuilder;
import notification.NotificationChannels;
import notification.NotificationPoster;
import notification.NotificationType;
import processor.NotificationPolicy;
import processor.OperationProcessor;
import processor.ProcessContext;
import talkservice.Operation;
import talkservice.OperationType;

public final class FriendRequestNotificationHandler extends OperationProcessor
{
    public final Context context;
    
    public FriendRequestNotificationHandler(final Context context) {
        super(OperationType.NOTIFIED_FRIEND_REQUEST);
        this.context = context;
    }
    
    @Override
    public Object process(final ProcessContext processContext, final Operation operation, final Continuation<? super OperationProcessor.Result> continuation) {
        GeneralKeyValueDao.putLong(GeneralKey.FRIEND_REQUESTS_NEW_RECEIVE_TIME, System.currentTimeMillis());
        final GeneralKey newFlagKey = GeneralKey.FRIEND_REQUESTS_NEW_FLAG;
        // This is a read-then-write increment: a missing key counts as 0, so the first request
        // stores 1.
        GeneralKeyValueDao.putInt(newFlagKey, GeneralKeyValueDao.getInt(newFlagKey, 0) + 1);
        if (OperationProcessor.getNotificationPolicy(operation) == NotificationPolicy.PREVENT_NOTIFICATION) {
            return new OperationProcessor.Result.Completed(true);
        }
        final Context context = this.context;
        final Intent intent = new Intent(context, FriendRequestsListActivity.class);
        final NotificationType notificationType = NotificationType.NEW_FRIEND_REQUESTS;
        // The notification type's primary id serves both as the PendingIntent request code and as
        // the notification id. FLAG_UPDATE_CURRENT replaces the extras of an existing matching
        // PendingIntent, and FLAG_IMMUTABLE makes the created PendingIntent immutable.
        final PendingIntent activity = PendingIntent.getActivity(context, notificationType.getPrimaryId(), intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationBuilder builder = new NotificationBuilder(context, NotificationChannels.Channel.FRIEND_REQUEST);
        builder.contentText = context.getString(R.string.notified_friendRequests_user_noti_msg);
        builder.contentIntent = activity;
        NotificationPoster.shared.show(notificationType.getPrimaryId(), builder);
        return new OperationProcessor.Result.Completed(true);
    }
}
