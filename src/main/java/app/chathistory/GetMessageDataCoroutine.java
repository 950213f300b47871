/*
 * Runs MessageDataSearcher.getMessageData for one MessageQuery inside a coroutine, as a
 * two-argument suspend lambda. The searcher and the query are fixed at construction, and create
 * copies them into a new instance for each start. invoke starts that instance right away by
 * passing Unit into invokeSuspend. The scope argument is only cast and is then ignored.
 */
package app.chathistory;

import app.messagedata.MessageQuery;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.quatenex.line.androia.chathistory.MessageDataSearcher$getMessageData$2", f = "MessageDataSearcher.kt", l = {}, m = "invokeSuspend", v = 2)
public final class GetMessageDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageDataSearcher searcher;
    public final MessageQuery query;

    public GetMessageDataCoroutine(MessageDataSearcher messageDataSearcher, MessageQuery messageQuery, Continuation<? super GetMessageDataCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.searcher = messageDataSearcher;
        this.query = messageQuery;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetMessageDataCoroutine(this.searcher, this.query, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The cast to CoroutineScope throws if the first argument is anything else, even though
        // the scope is not used.
        return ((GetMessageDataCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure makes a failed resumption rethrow here instead of running the query.
        ResultKt.throwOnFailure(result);
        return this.searcher.getMessageData(this.query);
    }
}
