/*
 * Applies a group call status to one chat through MessageDataManager.applyGroupCallStatus inside a
 * coroutine, and returns Unit. The manager, chat id and status are fixed at construction, and
 * create copies them into a new instance for each start. invoke runs that instance right away.
 * There is no suspension point, so the whole update runs in one step.
 */
package app.chathistory;

import app.groupcall.GroupCallStatus;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.quatenex.line.androia.chathistory.MessageDataManager$setGroupCallStatus$2", f = "MessageDataManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class SetGroupCallStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageDataManager manager;
    public final String chatId;
    public final GroupCallStatus status;

    public SetGroupCallStatusCoroutine(MessageDataManager messageDataManager, String chatId, GroupCallStatus groupCallStatus, Continuation<? super SetGroupCallStatusCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.manager = messageDataManager;
        this.chatId = chatId;
        this.status = groupCallStatus;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SetGroupCallStatusCoroutine(this.manager, this.chatId, this.status, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetGroupCallStatusCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resumption is rethrown here, and applyGroupCallStatus is not called in that
        // case.
        ResultKt.throwOnFailure(result);
        this.manager.applyGroupCallStatus(this.chatId, this.status);
        // Unit comes back whether or not the status changed anything, so the result tells the
        // caller nothing about the update.
        return Unit.INSTANCE;
    }
}
