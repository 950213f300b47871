/*
 * Records the account's own change of a chat's background music as a system message in that chat.
 * insertSystemMessage first makes sure the chat exists here through createChatIfNotExists. That
 * method checks the local store, asks the server for the chat's members when the chat is missing,
 * and inserts the chat only when that call succeeds. Both methods are suspending state machines
 * whose frames keep the label of the step to resume at. The Boolean from insertSystemMessage
 * becomes the Processed result.
 */
package app.talk.operation;

import android.content.Context;

import app.chathistory.MessageDataManager;
import app.talk.processor.OperationContext;
import app.talk.processor.OperationProcessor;
import app.talk.thrift.Operation;

import jp.quatenex.line.androia.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import talkclient.CallResult;
import talkclient.TalkClient;
import talkservice.OperationType;

/**
 * Handles UPDATE_CHATROOMBGM, the account's own change of a chat's background music (param1 the
 * chat, param2 the music): a system message tells of it, in the chat created first when it is new here.
 */
public final class UpdateChatRoomBgmProcessor extends OperationProcessor {
    public final Context context;
    public final MessageDataManager messageDataManager;

    public UpdateChatRoomBgmProcessor(Context context, MessageDataManager messageDataManager) {
        super(OperationType.UPDATE_CHATROOMBGM);
        this.context = context;
        this.messageDataManager = messageDataManager;
    }

    @Override
    public final Object processReceivedOperation(OperationContext operationContext, Operation operation, Continuation<? super OperationProcessor.Result> continuation) {
        // The first lambda turns insertSystemMessage's Boolean into Processed; the second starts
        // insertSystemMessage with the frame that ChatOperationSupport.call supplies.
        return ChatOperationSupport.call(continuation, inserted -> new OperationProcessor.Result.Processed((Boolean) inserted),
                frame -> insertSystemMessage(operation, frame));
    }

    /** Inserts the change's system message; false when the chat is neither here nor on the server. */
    public final Object insertSystemMessage(Operation message, Continuation continuation) {
        UpdateChatRoomBgmSystemMessageContinuation x;
        // A flagged frame of this method resumes at its label; any other continuation gets a new
        // frame.
        if (continuation instanceof UpdateChatRoomBgmSystemMessageContinuation && (((UpdateChatRoomBgmSystemMessageContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (UpdateChatRoomBgmSystemMessageContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new UpdateChatRoomBgmSystemMessageContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // Kept in the frame, so step 1 reads the operation from the same place whether or
                // not the call suspended.
                x.message = message;
                x.label = 1;
                result = createChatIfNotExists(message.createdTime, message.param1, x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                // A chat that is neither here nor joinable on the server gets no message, and the
                // result is Processed(false).
                if (!(Boolean) result) {
                    return Boolean.FALSE;
                }
                Operation operation = x.message;
                // The music from param2 fills the string resource's format argument.
                String text = context.getString(R.string.chatproc_bgm_changed_by_you, operation.param2);
                x.label = 2;
                // The message is dated with the operation's createdTime, not with the time it is
                // handled.
                result = SendMessageProcessor.io(() -> ChatOperationSupport.addSystemMessage(messageDataManager, operation.param1, operation.createdTime, text), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 2:
                ResultKt.throwOnFailure(result);
                return Boolean.TRUE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Whether the chat is here, after creating it when the server has it with the account in it.
     * Each step hands the chat id on in its result.
     */
    public final Object createChatIfNotExists(long createdTime, String chatId, Continuation continuation) {
        UpdateChatRoomBgmCreateChatContinuation x;
        // A frame of this method whose label has the sign bit set is being resumed by its
        // invokeSuspend, so the bit is cleared and the label chooses the step.
        if (continuation instanceof UpdateChatRoomBgmCreateChatContinuation && (((UpdateChatRoomBgmCreateChatContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (UpdateChatRoomBgmCreateChatContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new UpdateChatRoomBgmCreateChatContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                x.label = 1;
                // The result encodes the outcome: null when the chat is already here, otherwise
                // the chat id, carried on to the next step.
                result = SendMessageProcessor.io(() -> ChatOperationSupport.chatDao(messageDataManager).exists(chatId) ? null : chatId, x);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                // For a chat already stored, step 0 yields null, and the method returns true
                // without a server call.
                if (result == null) {
                    return Boolean.TRUE;
                }
                String newChatId = (String) result;
                x.label = 2;
                // Only a Success of the member fetch lets the chat be created; any other result
                // becomes null.
                result = SendMessageProcessor.io(() -> TalkClient.getInstance().getJoinedChatMembers(newChatId) instanceof CallResult.Success ? newChatId : null, x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                if (result == null) {
                    return Boolean.FALSE;
                }
                String joinedChatId = (String) result;
                x.label = 3;
                result = SendMessageProcessor.io(() -> {
                    // The chat id reaches this step only through result, because a resume passes
                    // no chat id to this method.
                    ChatOperationSupport.chatDao(messageDataManager).insertIfAbsent(joinedChatId);
                    return Unit.INSTANCE;
                }, x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 3:
                ResultKt.throwOnFailure(result);
                // True on both paths that leave the chat here: found in step 1, or inserted in
                // step 3.
                return Boolean.TRUE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
