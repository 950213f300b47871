/*
 * Processes a room leave. deleteRoom asks the server to leave, then innerDeleteRoom removes the
 * room's chat and clears its latest announcement seq. A failure that is not a ServerException
 * becomes a Failed result of type NETWORK and stops before anything local is deleted. A
 * ServerException, or any success, goes on to local deletion. Both methods are resumable state
 * machines driven through ChatOperationSupport.call.
 */
package app.talk.operation;

import app.chathistory.MessageDataManager;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import processor.OperationProcessor;
import processor.ProcessContext;
import talkclient.CallResult;
import talkclient.TalkClient;
import talkservice.Operation;
import talkservice.OperationType;
import talkservice.ServerException;

/**
 * Handles LEAVE_ROOM (param1 the room): the account leaves the room on the server and the room
 * goes here. A server that cannot be reached leaves the operation for a later run.
 */
public final class DeleteRoomProcessor extends OperationProcessor {
    public final MessageDataManager messageDataManager;

    public DeleteRoomProcessor(MessageDataManager messageDataManager) {
        super(OperationType.LEAVE_ROOM);
        this.messageDataManager = messageDataManager;
    }

    @Override
    public Object process(ProcessContext processContext, Operation operation, Continuation<? super OperationProcessor.Result> continuation) {
        // then is the identity, since deleteRoom already returns an OperationProcessor.Result.
        return ChatOperationSupport.call(continuation, processed -> processed, frame -> deleteRoom(operation.param1, frame));
    }

    /**
     * Leaves the room on the server, then deletes it here, also when the server says the account
     * is no member (any more). Each step hands the room id on in its result.
     */
    public final Object deleteRoom(String roomId, Continuation continuation) {
        DeleteRoomContinuation x;
        // Reuses a flagged frame of its own kind on resume; otherwise it wraps the caller in a new
        // frame.
        if (continuation instanceof DeleteRoomContinuation && (((DeleteRoomContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (DeleteRoomContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new DeleteRoomContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                x.label = 1;
                // The io step yields a Result when the failure is not a ServerException, or
                // otherwise the room id to go on with; step 1 tells them apart by type.
                result = SendMessageProcessor.io(() -> {
                    CallResult<Boolean> left = TalkClient.getInstance().leaveRoom(roomId);
                    // E.g. leaveRoom failing with a ServerException still yields the room id. A
                    // Success whose value is false does too, as only Failure is tested.
                    return left instanceof CallResult.Failure && !(((CallResult.Failure<Boolean>) left).exception instanceof ServerException)
                            ? new OperationProcessor.Result.Failed(OperationProcessor.Result.ErrorType.NETWORK, ((CallResult.Failure<Boolean>) left).exception)
                            : roomId;
                }, x);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                // A Failed result returns here, so nothing local is deleted and Completed is never
                // reported.
                if (result instanceof OperationProcessor.Result) {
                    return result;
                }
                x.label = 2;
                // The room id handed on by step 0 is cast back from result.
                result = innerDeleteRoom((String) result, x);
                if (result == suspended) {
                    return suspended;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                // Completed(true) is returned whatever leaveRoom's Boolean said.
                return new OperationProcessor.Result.Completed(true);
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Deletes the room's messages and row, then its announcement state. */
    public final Object innerDeleteRoom(String roomId, Continuation continuation) {
        InnerDeleteRoomContinuation x;
        if (continuation instanceof InnerDeleteRoomContinuation && (((InnerDeleteRoomContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (InnerDeleteRoomContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new InnerDeleteRoomContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The room id is saved in L$0 so step 1 still has it after deleteChat suspends.
                x.L$0 = roomId;
                x.label = 1;
                result = messageDataManager.deleteChat(roomId, x);
                if (result == suspended) {
                    return suspended;
                }
            case 1:
                ResultKt.throwOnFailure(result);
                x.label = 2;
                // Runs only after deleteChat has finished, and passes null as the new seq.
                result = messageDataManager.updateLatestAnnouncementSeq(x.L$0, null, x);
                if (result == suspended) {
                    return suspended;
                }
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
