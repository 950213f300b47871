/*
 * Handles a chat-removed operation by deciding first, in shouldDeleteChat, whether the removal
 * still holds. Only then does it wipe the chat's local traces one suspending step at a time: its
 * message rows, its chat row, its latest announcement sequence and its posted notifications. Each
 * step saves what it needs in the DeleteChatIfNeededContinuation and sets the label of the next
 * step before calling, so a resumed call continues where it stopped. process only wraps the
 * boolean outcome into a Completed result.
 */
package app.talk.operation;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import app.chathistory.MessageDataManager;
import app.chathistory.MessageTable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import processor.OperationProcessor;
import processor.ProcessContext;
import talkservice.Operation;
import talkservice.OperationType;

/**
 * Handles SEND_CHAT_REMOVED (param1 the chat, param3 "1" when the chat itself was removed, not
 * only its messages hidden): the chat goes with its messages, announcement state and notifications,
 * unless a message came after the removal.
 */
public final class SendChatRemovedProcessor extends OperationProcessor {
    public final Context context;
    public final MessageDataManager messageDataManager;

    public SendChatRemovedProcessor(Context context, MessageDataManager messageDataManager) {
        super(OperationType.SEND_CHAT_REMOVED);
        this.context = context;
        this.messageDataManager = messageDataManager;
    }

    @Override
    public Object process(ProcessContext processContext, Operation operation, Continuation<? super OperationProcessor.Result> continuation) {
        // deleteChatIfNeeded is the only step run, and its Boolean says whether anything was
        // deleted.
        return ChatOperationSupport.call(continuation, deleted -> new OperationProcessor.Result.Completed((Boolean) deleted),
                frame -> deleteChatIfNeeded(operation, frame));
    }

    public final Object deleteChatIfNeeded(Operation operation, Continuation continuation) {
        DeleteChatIfNeededContinuation x;
        if (continuation instanceof DeleteChatIfNeededContinuation && (((DeleteChatIfNeededContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (DeleteChatIfNeededContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new DeleteChatIfNeededContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The chat id is kept in the frame because later steps read it from there after a
                // resume.
                x.chatId = operation.param1;
                x.label = 1;
                result = shouldDeleteChat(operation, x);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                // False leaves every table and notification untouched.
                if (!(Boolean) result) {
                    return Boolean.FALSE;
                }
                String[] whereArgs = {x.chatId};
                x.label = 2;
                // Message rows go first, matched on their chat id column.
                result = SendMessageProcessor.io(() -> messageDataManager.db.delete(MessageTable.TABLE.name, MessageTable.CHAT_ID.toSelection(), whereArgs), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                String chatId = x.chatId;
                x.label = 3;
                result = SendMessageProcessor.io(() -> {
                    // The chat row itself is deleted only after its messages.
                    messageDataManager.chatDaoProvider.get().chatDao.delete(chatId);
                    return Unit.INSTANCE;
                }, x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 3:
                ResultKt.throwOnFailure(result);
                x.label = 4;
                // Null is passed as the new sequence for the chat.
                result = messageDataManager.updateLatestAnnouncementSeq(x.chatId, null, x);
                if (result == suspended) {
                    return suspended;
                }
            case 4: {
                ResultKt.throwOnFailure(result);
                String chatId = x.chatId;
                // The manager is fetched here, and only the scan of active notifications runs on
                // the IO dispatcher.
                NotificationManager manager = context.getSystemService(NotificationManager.class);
                x.label = 5;
                result = SendMessageProcessor.io(() -> {
                    // Only notifications tagged with the chat id are cancelled, each by its tag
                    // and its own id, so notifications of other chats stay.
                    for (StatusBarNotification posted : manager.getActiveNotifications()) {
                        if (chatId.equals(posted.getTag())) {
                            manager.cancel(chatId, posted.getId());
                        }
                    }
                    return Unit.INSTANCE;
                }, x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 5:
                ResultKt.throwOnFailure(result);
                // Reached only after all four steps, so true means the chat's traces are gone.
                return Boolean.TRUE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Whether the operation removes the chat and no message of it is newer than the removal. */
    public final Object shouldDeleteChat(Operation operation, Continuation continuation) {
        ShouldDeleteChatContinuation x;
        if (continuation instanceof ShouldDeleteChatContinuation && (((ShouldDeleteChatContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (ShouldDeleteChatContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new ShouldDeleteChatContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Anything but exactly "1", including null, means the chat was not removed, and no
                // query runs.
                if (!"1".equals(operation.param3)) {
                    return Boolean.FALSE;
                }
                x.label = 1;
                // A message sent at or before the removal does not block it. With a time boundary
                // end of 1000, a createdTime of 1000 gives true, while 999 gives false because the
                // chat then has a message newer than the removal.
                result = SendMessageProcessor.io(() -> messageDataManager.messageRecords.getTimeBoundary(operation.param1).end <= operation.createdTime, x);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return result;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                // The Boolean from the IO step is returned as it is.
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
