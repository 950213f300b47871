/*
 * Queries the searcher's message store for messages of one file content type in one chat, and
 * turns the rows into a message list with the searcher's row reader. The timestamp is handed to
 * the ByFileContentType selection together with the content type and the chat id. Like the other
 * lambdas here, create copies all four fields into a new instance and invoke starts it at once.
 */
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
    public final long timestamp;
    public final int contentType;

    // The constructor takes timestamp, content type, chat id, while the selection takes content
    // type, timestamp, chat id. Any change to the argument order has to be checked at both call
    // sites.
    public GetMessageDataWithFileContentTypeCoroutine(long timestamp, int contentType, String chatId, MessageDataSearcher messageDataSearcher, Continuation<? super GetMessageDataWithFileContentTypeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.timestamp = timestamp;
        this.contentType = contentType;
        this.chatId = chatId;
        this.searcher = messageDataSearcher;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetMessageDataWithFileContentTypeCoroutine(this.timestamp, this.contentType, this.chatId, this.searcher, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GetMessageDataWithFileContentTypeCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The selection decides which rows match, and ToMessageList turns them into the result.
        // Both are given the searcher's shared messageRowReader, as the other searcher queries in
        // this package are.
        return this.searcher.messageStore.query(new MessageSelections.ByFileContentType(this.contentType, this.timestamp, this.chatId), new MessageMappers.ToMessageList(this.searcher.messageRowReader));
    }
}
