/*
 * Runs message queries against a MessageStore. Each suspending method hands its arguments to a
 * coroutine object and runs it on the IO dispatcher with withContext, returning its value or the
 * suspended marker. The one blocking overload reads a chat's time boundary straight from the store
 * on the calling thread.
 */
package app.chathistory;

import app.messagedata.MessageQuery;
import app.messagedata.TimeBoundary;
import app.messagestore.MessageRowReader;
import app.messagestore.MessageSelections.ByContentTypes.BoundaryProvider;
import app.messagestore.MessageStore;
import app.search.SearchContentType;
import app.time.MessageTime;

import java.util.EnumSet;

import kotlin.coroutines.Continuation;
import kotlin.ranges.ClosedRange;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** Searches the messages of the message table; each search runs on the IO dispatcher. */
public final class MessageDataSearcher {
    public final MessageStore messageStore;
    public final MessageRowReader messageRowReader;

    public MessageDataSearcher(MessageStore messageStore) {
        this.messageStore = messageStore;
        // The reader is taken from the store once, here, and is shared with the store.
        this.messageRowReader = messageStore.reader;
    }

    /** The time boundary of the chat the query names. */
    public TimeBoundary getMessageData(MessageQuery query) {
        // Only MessageQuery.ById is accepted; any other query type throws ClassCastException at
        // this cast.
        return messageStore.getTimeBoundary(((MessageQuery.ById) query).chatId);
    }

    public Object getMessageData(MessageQuery query, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new GetMessageDataCoroutine(this, query, null), continuation);
    }

    public Object getMessageDataWithFileContentType(String chatId, int contentType, long timestamp, Continuation continuation) {
        // The coroutine takes its arguments in a different order: timestamp, contentType, chatId,
        // then this. A change to either signature must keep the two matched.
        return BuildersKt.withContext(Dispatchers.getIO(), new GetMessageDataWithFileContentTypeCoroutine(timestamp, contentType, chatId, this, null), continuation);
    }

    public Object getMessageIdToCreatedTimeMap(String chatId, ClosedRange<MessageTime.Instant> range, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new GetMessageIdToCreatedTimeMapCoroutine(this, chatId, range, null), continuation);
    }

    /** Messages of chatId with the content types, created within the span of boundaryChatId's messages. */
    public Object getMessagesWithSpecificContentTypes(String chatId, EnumSet<SearchContentType> contentTypes, String boundaryChatId, BoundaryProvider boundaryProvider, Continuation continuation) {
        // Here the order is boundaryChatId, this, boundaryProvider, chatId, contentTypes, so
        // boundaryChatId and chatId must not be swapped.
        return BuildersKt.withContext(Dispatchers.getIO(), new GetMessagesWithSpecificContentTypesCoroutine(boundaryChatId, this, boundaryProvider, chatId, contentTypes, null), continuation);
    }

    public Object getRecentMessagesWithSpecificContentTypes(String chatId, EnumSet<SearchContentType> contentTypes, long since, int limit, Continuation continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new GetRecentMessagesWithSpecificContentTypesCoroutine(this, chatId, since, limit, contentTypes, null), continuation);
    }
}
