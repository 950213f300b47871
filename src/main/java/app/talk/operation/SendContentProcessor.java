/*
 * Stores outgoing image and video content and handles the SEND_CONTENT operation that follows.
 * createLocalMessage first calls createChatIfNotExists, which stores the chat when it is missing
 * and, outside square chats, opens it on the server. It then inserts the message with status
 * "SENDING". request and process hand the sending and the marking to SendRequestsKt. The two
 * suspending methods keep their state in their own continuation frames and switch on the label to
 * resume at the step that suspended.
 */
package app.talk.operation;

import android.database.DatabaseUtils;

import app.chathistory.MessageDataManager;
import app.talk.thrift.ContentType;
import app.talk.thrift.Message;
import com.linecorp.square.v2.db.scheme.chat.SquareChatSchema;
import messagedb.MessageTable;
import processor.ProcessContext;
import processor.RequestOperationProcessor;
import talkclient.TalkClient;
import talkservice.Operation;
import talkservice.OperationType;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Sends the user's content (SEND_CONTENT): stores its local message, creating the chat first when
 * it is new, then sends it. The SEND_CONTENT operation the server logs for the request marks the
 * local message sent.
 */
public class SendContentProcessor extends RequestOperationProcessor {
    /** The content types sent this way. */
    public static final List<ContentType> CONTENT_TYPES = List.of(ContentType.IMAGE, ContentType.VIDEO);

    /**
     * Gives access to the message database and the chat DAO.
     */
    public final MessageDataManager database;
    /** The content message to send; null in the processor registered for operations alone. */
    public final talkservice.Message message;

    public SendContentProcessor(MessageDataManager database, talkservice.Message message) {
        super(OperationType.SEND_CONTENT, false);
        this.database = database;
        this.message = message;
    }

    @Override
    public Object request(int requestId, Continuation<? super Unit> continuation) {
        return SendRequestsKt.sendContent(this, requestId, continuation);
    }

    @Override
    public Object process(ProcessContext processContext, Operation operation, Continuation<? super processor.OperationProcessor.Result> continuation) {
        return SendRequestsKt.markSent(database, operation);
    }

    /** Stores the local message of the content, sent at timestamp; its row id, or null for a type not in CONTENT_TYPES. */
    public final Object createLocalMessage(Message message, long timestamp, Continuation continuation) {
        CreateLocalMessageContinuation x;
        if (continuation instanceof CreateLocalMessageContinuation && (((CreateLocalMessageContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (CreateLocalMessageContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new CreateLocalMessageContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Any other type returns null before anything is stored, and no chat is created.
                if (!CONTENT_TYPES.contains(message.contentType)) {
                    return null;
                }
                // Kept in the frame so the insert step can still read them after a resume.
                x.message = message;
                x.timestamp = timestamp;
                x.label = 1;
                // The recipient serves as both the chat id and the user the chat is opened with.
                result = createChatIfNotExists(message.to, message.to, timestamp, x);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                // Every local content message starts as "SENDING"; processing its operation is
                // what marks it sent.
                MessageTable.Entry entry = new MessageTable.Entry(x.message, x.timestamp, "SENDING");
                x.label = 2;
                // The insert's result becomes the method's result.
                result = SendMessageProcessor.io(() -> MessageTable.insert(database.db, entry), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 2:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Stores the chat unless it is stored; a chat other than a square chat is also opened on the
     * server with the user. True when the chat was new.
     */
    public final Object createChatIfNotExists(String chatId, String userMid, long createdTime, Continuation continuation) {
        CreateChatForSendContentContinuation x;
        if (continuation instanceof CreateChatForSendContentContinuation && (((CreateChatForSendContentContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (CreateChatForSendContentContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new CreateChatForSendContentContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // An existing chat returns false with no database write and no server call.
                if (database.chatDaoProvider.get().chatDao.exists(chatId)) {
                    return Boolean.FALSE;
                }
                // A square chat is one with at least one row in the square chat table; this count
                // runs on the caller's thread.
                if (DatabaseUtils.queryNumEntries(database.db, SquareChatSchema.TABLE.name, SquareChatSchema.CHAT_ID.toSelection(), new String[]{chatId}) > 0) {
                    x.label = 1;
                    // Square chats are only stored locally, and openChat is never called for them.
                    result = SendMessageProcessor.io(() -> {
                        database.chatDaoProvider.get().chatDao.insertIfAbsent(chatId);
                        return Boolean.TRUE;
                    }, x);
                    if (result == suspended) {
                        return suspended;
                    }
                    return Boolean.TRUE;
                }
                x.label = 2;
                // The ids are handed on so the step after the switch can open the chat on the
                // server.
                result = SendMessageProcessor.io(() -> {
                    database.chatDaoProvider.get().chatDao.insertIfAbsent(chatId);
                    return new String[]{chatId, userMid};
                }, x);
                if (result == suspended) {
                    return suspended;
                }
                // Both this direct path and a resume at label 2 leave the switch with the ids in
                // result.
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                return Boolean.TRUE;
            case 2:
                ResultKt.throwOnFailure(result);
                break;
            // Reached when openChat suspended and resumed; its result is not read.
            case 3:
                ResultKt.throwOnFailure(result);
                return Boolean.TRUE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        String[] chat = (String[]) result;
        x.label = 3;
        // The chat is opened on the server only after the local insert, so an error thrown here
        // propagates while the chat row stays.
        result = SendMessageProcessor.io(() -> TalkClient.getInstance().openChat(chat[0], chat[1]), x);
        if (result == suspended) {
            return suspended;
        }
        return Boolean.TRUE;
    }
}
