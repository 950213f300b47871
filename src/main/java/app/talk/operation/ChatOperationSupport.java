/*
 * Gives the chat operation processors shared ways to reach the chat DAO, write local system
 * messages and pick a member's display name. It also adapts their suspending state machines to the
 * caller's continuation. call hands the state machine a CallerFrame. A value returned straight
 * away is mapped at once; a suspended run is mapped when the frame resumes.
 */
package app.talk.operation;

import app.chatdata.ChatDao;
import app.chathistory.MessageDataManager;
import app.protocol.MessageContentType;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

import talkclient.CallResult;
import talkservice.Profile;

/**
 * What the chat operation processors (ChatRoomBgmOperations, UpdateChatRoomBgmProcessor,
 * NotifiedInviteIntoChatProcessor, NotifiedAcceptChatInvitationProcessor, SendChatRemovedProcessor,
 * DeleteRoomProcessor) share: the chat and message rows they write, and the frame that maps a
 * state machine's outcome to the processor's result for the dispatcher.
 */
final class ChatOperationSupport {
    private ChatOperationSupport() {
    }

    static ChatDao chatDao(MessageDataManager messages) {
        return messages.chatDaoProvider.get().chatDao;
    }

    /** Adds a local system message (no server id) to the chat. */
    static long addSystemMessage(MessageDataManager messages, String chatId, long createdTime, String text) {
        // The message is stored with TEXT's protocol value, 0, as its content type.
        return messages.getMessageTable().putReceived(null, null, chatId, MessageContentType.TEXT.getValue(), createdTime, text);
    }

    /** The user's user id when the server gave the profile and it has one, else the mid. */
    static String displayName(CallResult<Profile> profile, String mid) {
        return profile instanceof CallResult.Success && ((CallResult.Success<Profile>) profile).value.isSetUserId()
                ? ((CallResult.Success<Profile>) profile).value.userId : mid;
    }

    /**
     * Calls a state machine with a frame whose outcome, mapped by then, goes to caller; the mapped
     * value straight away when it did not suspend.
     */
    static Object call(Continuation<?> caller, Function1<Object, Object> then, Function1<ContinuationImpl, Object> body) {
        Object result = body.invoke(new CallerFrame(caller, then));
        // E.g. a body that returns TRUE without suspending passes then(TRUE) back at once.
        // COROUTINE_SUSPENDED is passed up unmapped, and the mapping happens later in
        // invokeSuspend.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : then.invoke(result);
    }

    /** A frame whose outcome, mapped by then, goes to a caller. */
    static final class CallerFrame extends ContinuationImpl {
        private final Function1<Object, Object> then;

        CallerFrame(Continuation<?> caller, Function1<Object, Object> then) {
            // The caller becomes this frame's completion, so the value invokeSuspend returns is
            // what resumes it. The class extends ContinuationImpl because the state machines cast
            // the continuation they receive to that type.
            super((Continuation<Object>) caller);
            this.then = then;
        }

        @Override
        public Object invokeSuspend(Object result) {
            // A failed step is rethrown here, so it reaches the caller unmapped.
            ResultKt.throwOnFailure(result);
            return then.invoke(result);
        }
    }
}
