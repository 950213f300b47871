package app.chathistory;

import app.messagestore.MessageMappers;
import app.messagestore.MessageSelections;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.quatenex.line.androia.chathistory.MessageDataSearcher$getMessageDataWithFileContentType$2", f = "MessageDataSearcher.kt", l = {}, m = "invokeSuspend", v = 2)
public final class GetMessageDataWithFileContentTypeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String chatId;
    public final MessageDataSearcher searcher;
    public final long originParam_timestamp;
    public final int originParam_contentType;

    // The constructor order is timestamp, content type, chat id, searcher, which differs from the
    // field order. create must pass the values in this same order.
    public GetMessageDataWithFileContentTypeCoroutine(long j, int i, String str, MessageDataSearcher messageDataSearcher, Continuation<? super GetMessageDataWithFileContentTypeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.originParam_timestamp = j;
        this.originParam_contentType = i;
        this.chatId = str;
        this.searcher = messageDataSearcher;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetMessageDataWithFileContentTypeCoroutine(this.originParam_timestamp, this.originParam_contentType, this.chatId, this.searcher, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GetMessageDataWithFileContentTypeCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // ByFileContentType takes the content type before the timestamp, the reverse of this
        // constructor's order.
        return this.searcher.messageStore.query(new MessageSelections.ByFileContentType(this.originParam_contentType, this.originParam_timestamp, this.chatId), new MessageMappers.ToMessageList(this.searcher.messageRowReader));
    }
}
