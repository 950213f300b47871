/*
 * Wraps the lookup of every chat id as a two-argument suspend lambda. The lambda reads the ids
 * through the chat DAO it gets from MessageDataManager's chatDaoProvider. create builds a fresh
 * instance bound to the same manager for each start, and invoke creates one and runs it at once.
 * invokeSuspend makes the single DAO call and has no suspension point.
 */
package app.chathistory;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.quatenex.line.androia.chathistory.MessageDataManager$getAllChatIds$2", f = "MessageDataManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class GetAllChatIdsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageDataManager manager;

    public GetAllChatIdsCoroutine(MessageDataManager messageDataManager, Continuation<? super GetAllChatIdsCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.manager = messageDataManager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetAllChatIdsCoroutine(this.manager, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GetAllChatIdsCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any database work starts.
        ResultKt.throwOnFailure(result);
        // The DAO is fetched from the provider on every run, not kept in a field, so each run uses
        // whatever the provider supplies at that moment.
        return this.manager.chatDaoProvider.get().chatDao.getAllChatIds();
    }
}
