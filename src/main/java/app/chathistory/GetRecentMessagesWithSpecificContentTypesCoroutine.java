/*
 * Fetches recent messages of one chat whose content types are in a set of search content types,
 * and maps the rows to a message list with the searcher's row reader. The since value and the
 * limit go to the RecentByContentTypes selection. Unlike the boundary-based query, no time
 * boundary is looked up, and since and limit reach the store as given. create copies the fields
 * into a new instance, and invoke starts it immediately.
 */
package app.chathistory;

import app.contenttype.ContentTypeConverter;
import app.messagestore.MessageMappers;
import app.messagestore.MessageSelections;
import app.protocol.MessageContentType;
import app.search.SearchContentType;

import java.util.ArrayList;
import java.util.EnumSet;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.quatenex.line.androia.chathistory.MessageDataSearcher$getRecentMessagesWithSpecificContentTypes$2", f = "MessageDataSearcher.kt", l = {}, m = "invokeSuspend", v = 2)
public final class GetRecentMessagesWithSpecificContentTypesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageDataSearcher searcher;
    public final String chatId;
    public final EnumSet<SearchContentType> contentTypes;
    public final long since;
    public final int limit;

    // since and limit are stored without checks, so zero or negative values reach the selection
    // unchanged.
    public GetRecentMessagesWithSpecificContentTypesCoroutine(MessageDataSearcher messageDataSearcher, String chatId, long since, int limit, EnumSet<SearchContentType> contentTypes, Continuation<? super GetRecentMessagesWithSpecificContentTypesCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.searcher = messageDataSearcher;
        this.chatId = chatId;
        this.since = since;
        this.limit = limit;
        this.contentTypes = contentTypes;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetRecentMessagesWithSpecificContentTypesCoroutine(this.searcher, this.chatId, this.since, this.limit, this.contentTypes, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GetRecentMessagesWithSpecificContentTypesCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Each search type is mapped on its own and the results are gathered into an EnumSet.
        // Duplicates after mapping collapse to one entry, and iteration follows the declaration
        // order of MessageContentType. An empty input set gives an empty set.
        EnumSet<MessageContentType> contentTypes = EnumSet.noneOf(MessageContentType.class);
        ArrayList<MessageContentType> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.contentTypes, 10));
        for (SearchContentType searchContentType : this.contentTypes) {
            list.add(ContentTypeConverter.toMessageContentType(searchContentType));
        }
        contentTypes.addAll(list);
        return this.searcher.messageStore.query(new MessageSelections.RecentByContentTypes(this.chatId, this.since, this.limit, contentTypes), new MessageMappers.ToMessageList(this.searcher.messageRowReader));
    }
}
