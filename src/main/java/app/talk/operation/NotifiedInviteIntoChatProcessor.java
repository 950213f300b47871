/*
 * Turns a notification that the account was invited into a chat into a local chat row plus a
 * system message naming the inviter, so the chat shows before the account has joined. process
 * reads the account's own profile at once, then hands createFakeChat to ChatOperationSupport.call
 * together with a mapping that wraps its Boolean into Result.Completed. createFakeChat is a
 * resumable state machine: its continuation keeps the step to run in label, and keeps the chat id,
 * inviter, inviter's name and creation time in its L$ and J$ fields. Every database or network
 * step goes through SendMessageProcessor.io, and when io answers without suspending, the switch
 * falls through into the next step with that value.
 */
package app.talk.operation;

import android.content.Context;

import app.chathistory.MessageDataManager;

import jp.quatenex.line.androia.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import processor.OperationProcessor;
import processor.ProcessContext;
import talkclient.CallResult;
import talkclient.TalkClient;
import talkservice.FetchReason;
import talkservice.Operation;
import talkservice.OperationType;
import talkservice.Profile;

/**
 * Handles NOTIFIED_INVITE_INTO_CHAT (param1 the chat, param2 the inviter, param3 the invitee):
 * an invitation of the account gets a local chat with a message naming the inviter, before the
 * account has joined.
 */
public final class NotifiedInviteIntoChatProcessor extends OperationProcessor {
    public final Context context;
    public final MessageDataManager messageDataManager;

    public NotifiedInviteIntoChatProcessor(Context context, MessageDataManager messageDataManager) {
        super(OperationType.NOTIFIED_INVITE_INTO_CHAT);
        this.context = context;
        this.messageDataManager = messageDataManager;
    }

    @Override
    public Object process(ProcessContext processContext, Operation operation, Continuation<? super OperationProcessor.Result> continuation) {
        // Fetched on the calling thread before any step runs. A failed fetch leaves accountMid
        // null, and createFakeChat then answers false for every invitation.
        CallResult<Profile> account = TalkClient.getInstance().getProfile(FetchReason.OPERATION);
        String accountMid = account instanceof CallResult.Success ? ((CallResult.Success<Profile>) account).value.mid : null;
        return ChatOperationSupport.call(continuation, created -> new OperationProcessor.Result.Completed((Boolean) created),
                frame -> createFakeChat(operation.param1, operation.param2, operation.param3, accountMid, operation.createdTime, frame));
    }

    /** Makes the local chat of an invitation of the account; false when it is another's or the chat is here. */
    public final Object createFakeChat(String chatId, String inviterMid, String inviteeMid, String accountMid, long createdTime, Continuation continuation) {
        CreateFakeChatContinuation x;
        // A continuation of this method's own type with the sign bit of label set is a resume of
        // this call, and clearing the bit restores the step to continue from. Any other
        // continuation starts a new frame at step 0.
        if (continuation instanceof CreateFakeChatContinuation && (((CreateFakeChatContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (CreateFakeChatContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new CreateFakeChatContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Only an invitation whose invitee is the account itself gets a chat. For example,
                // accountMid "u1" with inviteeMid "u2" returns false without touching the
                // database.
                if (accountMid == null || !accountMid.equals(inviteeMid)) {
                    return Boolean.FALSE;
                }
                // Saved into the frame because the later steps read these values from it after a
                // resume, not from the arguments.
                x.L$0 = chatId;
                x.L$1 = inviterMid;
                x.J$0 = createdTime;
                x.label = 1;
                result = SendMessageProcessor.io(() -> ChatOperationSupport.chatDao(messageDataManager).exists(chatId), x);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                // A chat that already exists locally is left alone and the answer is false, so
                // repeating the operation adds no second message.
                if ((Boolean) result) {
                    return Boolean.FALSE;
                }
                String inviter = x.L$1;
                x.label = 2;
                // The display name comes from ChatOperationSupport.displayName, given the result
                // of the inviter's profile lookup and the inviter's mid.
                result = SendMessageProcessor.io(() -> ChatOperationSupport.displayName(TalkClient.getInstance().getUserProfile(inviter), inviter), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                x.L$2 = (String) result;
                String newChatId = x.L$0;
                x.label = 3;
                result = SendMessageProcessor.io(() -> {
                    // insertIfAbsent keeps a chat row that appeared after the exists check instead
                    // of adding another.
                    ChatOperationSupport.chatDao(messageDataManager).insertIfAbsent(newChatId);
                    return Unit.INSTANCE;
                }, x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 3: {
                ResultKt.throwOnFailure(result);
                String text = context.getString(R.string.chatproc_invited, x.L$2);
                String fakeChatId = x.L$0;
                long time = x.J$0;
                x.label = 4;
                // The system message is stamped with the operation's createdTime rather than with
                // the time of processing.
                result = SendMessageProcessor.io(() -> ChatOperationSupport.addSystemMessage(messageDataManager, fakeChatId, time, text), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 4:
                ResultKt.throwOnFailure(result);
                return Boolean.TRUE;
            default:
                // Reached only with a label that no step sets.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
