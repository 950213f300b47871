/*
 * Fetches the messages of a chat whose content types are in a set of search content types, limited
 * by a time boundary. When boundaryChatId is given and its message data is not TimeBoundary.EMPTY,
 * the boundary comes from the searcher's message data for that id. Otherwise the provider's
 * infinity boundary is used. The search types are converted to MessageContentType, the store is
 * queried through ByContentTypes, and the rows become a message list. create copies all five
 * fields into a new instance, and invoke runs it at once.
 */
package app.chathistory;

import app.contenttype.ContentTypeConverter;
import app.messagedata.MessageQuery;
import app.messagedata.TimeBoundary;
import app.messagestore.MessageMappers;
import app.messagestore.MessageSelections;
import app.messagestore.MessageSelections.ByContentTypes.Boundary;
import app.messagestore.MessageSelections.ByContentTypes.BoundaryProvider;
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

@DebugMetadata(c = "jp.quatenex.line.androia.chathistory.MessageDataSearcher$getMessagesWithSpecificContentTypes$2", f = "MessageDataSearcher.kt", l = {}, m = "invokeSuspend", v = 2)
public final class GetMessagesWithSpecificContentTypesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BoundaryProvider boundaryProvider;
    public final String chatId;
    public final MessageDataSearcher searcher;
    public final EnumSet<SearchContentType> searchContentTypes;
    public final String boundaryChatId;

    // boundaryChatId comes first and chatId fourth. The two ids have different roles:
    // boundaryChatId is used only for the boundary lookup, and chatId only for the query.
    public GetMessagesWithSpecificContentTypesCoroutine(String boundaryChatId, MessageDataSearcher messageDataSearcher, BoundaryProvider boundaryProvider, String chatId, EnumSet enumSet, Continuation continuation) {
        super(2, continuation);
        this.boundaryChatId = boundaryChatId;
        this.searcher = messageDataSearcher;
        this.boundaryProvider = boundaryProvider;
        this.chatId = chatId;
        this.searchContentTypes = enumSet;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GetMessagesWithSpecificContentTypesCoroutine(this.boundaryChatId, this.searcher, this.boundaryProvider, this.chatId, this.searchContentTypes, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((GetMessagesWithSpecificContentTypesCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Boundary boundary;
        ResultKt.throwOnFailure(result);
        String boundaryChatId = this.boundaryChatId;
        // A null or zero-length boundaryChatId skips the lookup. With a null id, for example, the
        // boundary starts as EMPTY and ends up as provider.getInfinityBoundary().
        TimeBoundary messageDataBoundaryOfChat = (boundaryChatId == null || boundaryChatId.length() == 0) ? TimeBoundary.EMPTY : this.searcher.getMessageData(new MessageQuery.ById(boundaryChatId));
        BoundaryProvider provider = this.boundaryProvider;
        // An EMPTY boundary becomes null, whether no id was given or the lookup itself returned
        // EMPTY, so both cases take the fallback below.
        if (messageDataBoundaryOfChat.equals(TimeBoundary.EMPTY)) {
            boundary = null;
        } else {
            // Otherwise the Boundary keeps the start and end of the looked-up message data.
            boundary = new Boundary(messageDataBoundaryOfChat.start, messageDataBoundaryOfChat.end);
        }
        if (boundary == null) {
            boundary = provider.getInfinityBoundary();
        }
        // Collecting through a list into an EnumSet removes duplicates, so two search types that
        // map to the same MessageContentType give a single entry. An empty input set gives an
        // empty set of content types.
        EnumSet<MessageContentType> contentTypes = EnumSet.noneOf(MessageContentType.class);
        // collectionSizeOrDefault only presizes the list. Because the EnumSet is a Collection, the
        // set's size is used rather than 10.
        ArrayList<MessageContentType> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(this.searchContentTypes, 10));
        for (SearchContentType searchContentType : this.searchContentTypes) {
            list.add(ContentTypeConverter.toMessageContentType(searchContentType));
        }
        contentTypes.addAll(list);
        // The provider is passed along with the chosen boundary, so the selection receives both
        // the bound and the source of the infinity boundary.
        return this.searcher.messageStore.query(new MessageSelections.ByContentTypes(this.chatId, contentTypes, boundary, provider), new MessageMappers.ToMessageList(this.searcher.messageRowReader));
    }
}
