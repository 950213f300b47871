/*
 * Handles the operation that changes a service chat's notification text. The text is saved to the
 * chat's entity in the square database. Unless the operation's policy prevents notifications, the
 * chat's name is then fetched from the server and a notification is posted. process, updateToLocal
 * and showNotification are suspending state machines: each frame's label names the step to resume
 * at, and values needed after a suspension are kept in the frame's fields rather than in locals.
 * If the name fetch fails, the text has already been stored, and ReceivedOperations.failed's
 * result is returned.
 */
package app.talk.operation;

import android.content.Context;

import app.database.DatabaseType;
import app.database.SquareDatabaseFactory;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import notification.NotificationBuilder;
import notification.NotificationChannels;
import notification.NotificationPoster;
import processor.NotificationPolicy;
import processor.OperationProcessor;
import processor.ProcessContext;
import servicechat.ServiceChatEntity;
import talkclient.CallResult;
import talkclient.TalkClient;
import talkservice.Operation;
import talkservice.OperationType;

/** UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT: stores the service chat's (param1) text (param2) and posts it. */
public final class ServiceChatNotificationProcessor extends OperationProcessor {
    private final Context context;

    public ServiceChatNotificationProcessor(Context context) {
        super(OperationType.UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT);
        this.context = context;
    }

    /** What a service chat's notification says. */
    public static final class NotificationContent {
        final String text;

        NotificationContent(String text) {
            this.text = text;
        }
    }

    @Override
    public Object process(ProcessContext processContext, Operation operation, Continuation<? super Result> continuation) {
        // The frame's result holds the value the last suspended call resumed with, and label 0
        // marks a fresh start.
        ReceivedOperations.ProcessFrame x = ReceivedOperations.frame(this, continuation);
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The operation is kept in the frame because locals are lost when the call
                // suspends.
                x.L$0 = operation;
                x.label = 1;
                result = updateToLocal(operation.param1, operation.param2, x);
                if (result == suspended) {
                    return suspended;
                }
            // Reached either by falling through from step 0, when updateToLocal returned without
            // suspending, or on resume with its result.
            case 1: {
                ResultKt.throwOnFailure(result);
                ServiceChatEntity entity = (ServiceChatEntity) result;
                Operation saved = (Operation) x.L$0;
                // A prevented notification still counts as handled: the text stays stored and
                // nothing is posted.
                if (getNotificationPolicy(saved) == NotificationPolicy.PREVENT_NOTIFICATION) {
                    return new Result.Completed(true);
                }
                x.label = 2;
                result = showNotification(entity.chatId, saved.createdTime, new NotificationContent(entity.notificationText), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 2:
                ResultKt.throwOnFailure(result);
                // This is showNotification's own result: either Completed(true) or the failure of
                // the name fetch.
                return result;
            default:
                throw new IllegalStateException(ReceivedOperations.BAD_RESUME);
        }
    }

    /** Posts the content under the service chat's name, shown at the time given. */
    public final Object showNotification(String chatId, long time, NotificationContent content, Continuation<?> continuation) {
        ShowNotificationContinuation x;
        // A frame of this method whose label has the sign bit set is a resume, so the bit is
        // cleared and the saved label picks the step. Any other continuation is the caller's, and
        // it is wrapped in a new frame that starts at label 0.
        if (continuation instanceof ShowNotificationContinuation && (((ShowNotificationContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (ShowNotificationContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new ShowNotificationContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // chatId, content and time are saved so that step 1 can use them after the name
                // fetch suspends.
                x.L$0 = chatId;
                x.L$1 = content;
                x.J$0 = time;
                x.label = 1;
                result = SendMessageProcessor.io(() -> TalkClient.getInstance().getServiceChatName(chatId), x);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                // Any result other than Success stops here, before anything is posted.
                if (!(result instanceof CallResult.Success)) {
                    return ReceivedOperations.failed((CallResult<?>) result);
                }
                NotificationBuilder builder = new NotificationBuilder(context, NotificationChannels.Channel.SERVICE_CHAT);
                builder.contentTitle = ((CallResult.Success<String>) result).value;
                builder.contentText = x.L$1.text;
                builder.when = x.J$0;
                // The notification id comes from chatId's hash, so every notification of one chat
                // is posted under the same id.
                NotificationPoster.shared.show(x.L$0.hashCode(), builder);
                return new Result.Completed(true);
            }
            default:
                throw new IllegalStateException(ReceivedOperations.BAD_RESUME);
        }
    }

    /** Stores the text as the service chat's notification text; the stored entity. */
    public final Object updateToLocal(String chatId, String text, Continuation<?> continuation) {
        UpdateToLocalContinuation x;
        if (continuation instanceof UpdateToLocalContinuation && (((UpdateToLocalContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (UpdateToLocalContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new UpdateToLocalContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                x.L$0 = text;
                x.label = 1;
                result = SendMessageProcessor.io(() -> {
                    // A chat with no stored entity gets a new one with null text, so a missing row
                    // still yields an entity to update.
                    ServiceChatEntity stored = ServiceChatEntity.load(SquareDatabaseFactory.get(DatabaseType.SQUARE), chatId);
                    return stored != null ? stored : new ServiceChatEntity(chatId, null);
                }, x);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                ServiceChatEntity entity = (ServiceChatEntity) result;
                // Set after the load returns, so the save writes the loaded entity with only its
                // text changed here.
                entity.notificationText = x.L$0;
                // Kept in the frame so that step 2 can return it after the save suspends.
                x.L$1 = entity;
                x.label = 2;
                result = SendMessageProcessor.io(() -> {
                    entity.save(SquareDatabaseFactory.get(DatabaseType.SQUARE));
                    return entity;
                }, x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 2:
                ResultKt.throwOnFailure(result);
                return x.L$1;
            default:
                throw new IllegalStateException(ReceivedOperations.BAD_RESUME);
        }
    }
}
