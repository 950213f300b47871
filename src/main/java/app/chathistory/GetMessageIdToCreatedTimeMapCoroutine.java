/*
 * Looks up the messages of one chat whose created time falls within a range of MessageTime
 * instants, and maps them through ToMessageMap with the searcher's row reader. The range of
 * instants is turned into a LongRange of milliseconds before the query runs. As with the other
 * lambdas here, create copies the fields into a new instance and invoke runs it right away.
 */
package app.chathistory;

import app.messagestore.MessageMappers;
import app.messagestore.MessageSelections;
import app.time.MessageTime;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.ClosedRange;
import kotlin.ranges.LongRange;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.quatenex.line.androia.chathistory.MessageDataSearcher$getMessageIdToCreatedTimeMap$2", f = "MessageDataSearcher.kt", l = {}, m = "invokeSuspend", v = 2)
public final class GetMessageIdToCreatedTimeMapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String chatId;
    public final ClosedRange<MessageTime.Instant> range;
    public final MessageDataSearcher searcher;

    public GetMessageIdToCreatedTimeMapCoroutine(MessageDataSearcher messageDataSearcher, String chatId, ClosedRange<MessageTime.Instant> closedRange, Continuation<? super GetMessageIdToCreatedTimeMapCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.searcher = messageDataSearcher;
        this.chatId = chatId;
        this.range = closedRange;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetMessageIdToCreatedTimeMapCoroutine(this.searcher, this.chatId, this.range, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GetMessageIdToCreatedTimeMapCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The start comes from toStartMillis and the inclusive end from toEndMillis, so both
        // bounds land in a single LongRange that includes both ends. If the end in milliseconds is
        // below the start, for example start 2000 and end 1000, the LongRange is empty.
        return this.searcher.messageStore.query(new MessageSelections.CreatedTimeInRange(this.chatId, new LongRange(this.range.getStart().toStartMillis(), this.range.getEndInclusive().toEndMillis())), new MessageMappers.ToMessageMap(this.searcher.messageRowReader));
    }
}
