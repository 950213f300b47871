/*
 * Reacts to a member accepting a chat invitation. process drops an operation for a chat not stored
 * here with Completed(false). Otherwise notifyUserAboutJoinedMember looks up the member's display
 * name and writes a member-joined system message. Unless the operation's policy forbids it, it
 * also posts a chat-member notification with the same text, after which process reports
 * Completed(true).
 */
package app.talk.operation;

import android.content.Context;

import app.chathistory.MessageDataManager;

import chatinfo.ChatInfo;

import jp.quatenex.line.androia.R;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import notification.NotificationBuilder;
import notification.NotificationChannels;
import notification.NotificationPoster;
import notification.NotificationType;
import processor.NotificationPolicy;
import processor.OperationProcessor;
import processor.ProcessContext;
import talkclient.TalkClient;
import talkservice.Operation;
import talkservice.OperationType;

/**
 * Handles NOTIFIED_ACCEPT_CHAT_INVITATION (param1 the chat, param2 the member who accepted): a
 * chat held here gets a message that the member joined, and the user a notification of it.
 */
public final class NotifiedAcceptChatInvitationProcessor extends OperationProcessor {
    public final Context context;
    public final MessageDataManager messageDataManager;

    public NotifiedAcceptChatInvitationProcessor(Context context, MessageDataManager messageDataManager) {
        super(OperationType.NOTIFIED_ACCEPT_CHAT_INVITATION);
        this.context = context;
        this.messageDataManager = messageDataManager;
    }

    @Override
    public Object process(ProcessContext processContext, Operation operation, Continuation<? super OperationProcessor.Result> continuation) {
        // The existence check runs directly on the calling thread before any suspension, so an
        // unknown chat returns without a frame.
        if (!ChatOperationSupport.chatDao(messageDataManager).exists(operation.param1)) {
            return new OperationProcessor.Result.Completed(false);
        }
        // The state machine's TRUE is discarded; every run that gets here reports Completed(true).
        return ChatOperationSupport.call(continuation, done -> new OperationProcessor.Result.Completed(true),
                frame -> notifyUserAboutJoinedMember(new ChatInfo(operation.param1), operation.param2, operation, frame));
    }

    /** Inserts the joined-member message, then notifies unless the operation prevents it. */
    public final Object notifyUserAboutJoinedMember(ChatInfo chatInfo, String memberMid, Operation operation, Continuation continuation) {
        NotifyUserAboutJoinedMemberContinuation x;
        // A flagged frame of this kind resumes at its saved label; anything else gets a new frame.
        if (continuation instanceof NotifyUserAboutJoinedMemberContinuation && (((NotifyUserAboutJoinedMemberContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (NotifyUserAboutJoinedMemberContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new NotifyUserAboutJoinedMemberContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // All three inputs go into the frame because later steps may run after a resume,
                // reading them from L$0 to L$2.
                x.L$0 = chatInfo;
                x.L$1 = memberMid;
                x.L$2 = operation;
                x.label = 1;
                // E.g. a profile with userId "abc" gives "abc"; a failed lookup, or a profile
                // without a user id, falls back to the mid.
                result = SendMessageProcessor.io(() -> ChatOperationSupport.displayName(TalkClient.getInstance().getUserProfile(memberMid), memberMid), x);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                // From here L$1 keeps the message's text.
                String text = x.L$1 = context.getString(R.string.chatproc_member_joined, result);
                // The chat id and time come from the frame, not the parameters, so this step works
                // the same after a resume.
                String chatId = x.L$0.chatId;
                long time = x.L$2.createdTime;
                x.label = 2;
                result = SendMessageProcessor.io(() -> ChatOperationSupport.addSystemMessage(messageDataManager, chatId, time, text), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 2:
                ResultKt.throwOnFailure(result);
                // The message is already written here, so it is stored even when the policy
                // suppresses the notification.
                if (OperationProcessor.getNotificationPolicy(x.L$2) != NotificationPolicy.PREVENT_NOTIFICATION) {
                    NotificationBuilder builder = new NotificationBuilder(context, NotificationChannels.Channel.CHAT_MEMBER);
                    builder.contentText = x.L$1;
                    // Every joined-member notification is posted under CHAT_MEMBER_JOINED's
                    // primary id, with the same text that was written to the chat.
                    NotificationPoster.shared.show(NotificationType.CHAT_MEMBER_JOINED.getPrimaryId(), builder);
                }
                return Boolean.TRUE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
