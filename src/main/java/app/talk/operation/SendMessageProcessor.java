/*
 * Stores outgoing messages and handles the SEND_MESSAGE operation logged for them, and also holds
 * io, which the other processors of this package call too. io runs a blocking body on the IO
 * dispatcher, and most steps here use it to reach the database or a server. insertMessage chains
 * createChatIfNotExists, a square-chat lookup and the message insert. sendSquareMessage fills in
 * the sender and the id of a square message, and restoreLocalCombinationStickerId asks the use
 * case for a sticker id and retries once with refresh. Every suspending method keeps its locals in
 * a continuation frame and switches on its label to resume.
 */
package app.talk.operation;

import android.content.Context;
import android.database.DatabaseUtils;

import app.chathistory.MessageDataManager;
import chatdata.ChatData;
import com.linecorp.square.v2.db.scheme.chat.SquareChatSchema;
import ixlefen.continuation.ResultBox;
import messagedb.MessageTable;
import processor.ProcessContext;
import processor.RequestOperationProcessor;
import squareserver.SquareServer;
import sticker.CombinationSticker;
import talkclient.TalkClient;
import talkservice.Message;
import talkservice.Operation;
import talkservice.OperationType;

import java.util.concurrent.Callable;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Sends the user's message (SEND_MESSAGE): stores it locally, creating its chat first when it is
 * new, then sends it to the talk server, or to the square server for a square chat. The
 * SEND_MESSAGE operation the server logs for the request marks the local message sent.
 */
public class SendMessageProcessor extends RequestOperationProcessor {
    /** The expired-sticker task pending, if any. */
    public static ExpiredStickerTask expiredStickerTask;

    public final MessageDataManager database;
    /** The message to send; null in the processor registered for operations alone. */
    public final Message message;
    /**
     * Built per processor from the context, so its preferences come from that context.
     */
    private final RestoreCombinationStickerIdUseCase restoreCombinationStickerIdUseCase;

    public SendMessageProcessor(Context context, MessageDataManager database, Message message) {
        super(OperationType.SEND_MESSAGE, false);
        this.database = database;
        this.message = message;
        this.restoreCombinationStickerIdUseCase = new RestoreCombinationStickerIdUseCase(context);
    }

    @Override
    public Object request(int requestId, Continuation<? super Unit> continuation) {
        return SendRequestsKt.sendMessage(this, requestId, continuation);
    }

    @Override
    public Object process(ProcessContext processContext, Operation operation, Continuation<? super processor.OperationProcessor.Result> continuation) {
        return SendRequestsKt.markSent(database, operation);
    }

    /** Runs the body on the IO dispatcher; its exception, checked or not, ends the call. */
    static Object io(Callable<?> body, Continuation<?> continuation) {
        // withContext suspends the caller until the body finishes on an IO thread and returns the
        // body's value as the call's result.
        return BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> {
            try {
                return body.call();
            } catch (Exception e) {
                // The exception leaves as it is, not wrapped, even when checked, since the Kotlin
                // lambda cannot declare it.
                throw SendMessageProcessor.<RuntimeException>rethrow(e);
            }
        }, (Continuation<Object>) continuation);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Exception> E rethrow(Exception e) throws E {
        throw (E) e;
    }

    /** The combination sticker id of the layout, restored through the use case; null when the server gives none. */
    public final Object restoreLocalCombinationStickerId(String layout, Continuation continuation, boolean refresh) {
        RestoreLocalCombinationStickerIdContinuation x;
        if (continuation instanceof RestoreLocalCombinationStickerIdContinuation && (((RestoreLocalCombinationStickerIdContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (RestoreLocalCombinationStickerIdContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new RestoreLocalCombinationStickerIdContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // A null layout returns null without touching the preferences or the server.
                if (layout == null) {
                    return null;
                }
                x.L$0 = layout;
                x.Z$0 = refresh;
                x.label = 1;
                // The first attempt honours the caller's refresh flag.
                result = restoreCombinationStickerIdUseCase.execute(new CombinationSticker(layout), x, refresh);
                if (result == suspended) {
                    return suspended;
                }
                // boxed as the frame of execute hands it on when it resumes
                result = ResultBox.of(result);
            case 1: {
                ResultKt.throwOnFailure(result);
                x.L$1 = result;
                // A success gives the id as text, so an id of 42 becomes "42".
                if (!ResultBox.isFailure(x.L$1)) {
                    return String.valueOf(ResultBox.getOrNull(x.L$1));
                }
                // When refresh was already asked, the server's failure is final and the result is
                // null.
                if (x.Z$0) {
                    return null;
                }
                // The id kept on this device could not be had: ask the server afresh.
                x.L$2 = x.L$0;
                x.label = 2;
                // The second attempt forces refresh, so the kept id is skipped and the server is
                // asked.
                result = restoreCombinationStickerIdUseCase.execute(new CombinationSticker(x.L$2), x, true);
                if (result == suspended) {
                    return suspended;
                }
                result = ResultBox.of(result);
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                // Failing twice gives null, never an exception.
                return ResultBox.isFailure(result) ? null : String.valueOf(ResultBox.getOrNull(result));
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /** Sends the message to the square chat as the account's member there; returns it with its id. */
    public final Object sendSquareMessage(Message message, String squareChatMid, Continuation continuation) {
        SendSquareMessageContinuation x;
        if (continuation instanceof SendSquareMessageContinuation && (((SendSquareMessageContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (SendSquareMessageContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new SendSquareMessageContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                x.L$0 = message;
                x.label = 1;
                // The account's member mid in the square chat is fetched before the send because
                // it becomes the sender.
                result = io(() -> SquareServer.getInstance().getSquareChatMember(squareChatMid), x);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                // The caller's message object itself is changed, so the caller sees the new
                // sender.
                x.L$0.from = (String) result;
                Message sent = x.L$0;
                x.label = 2;
                result = io(() -> SquareServer.getInstance().sendSquareMessage(sent), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 2:
                ResultKt.throwOnFailure(result);
                // The server's id is set on the same object, which is then returned.
                x.L$0.id = (String) result;
                return x.L$0;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * Stores the message in the message table, creating its chat first when it is new; sent says
     * whether the server has it already. Returns the stored entry.
     */
    public final Object insertMessage(Message message, long createdTime, boolean sent, Continuation continuation) {
        InsertMessageContinuation x;
        if (continuation instanceof InsertMessageContinuation && (((InsertMessageContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (InsertMessageContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new InsertMessageContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Saved in the frame so every later step can read the arguments after a resume.
                x.L$0 = message;
                x.J$0 = createdTime;
                x.Z$0 = sent;
                x.label = 1;
                // The recipient serves as both the chat id and the user to open the chat with.
                result = createChatIfNotExists(message.to, message.to, createdTime, x);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                String chatId = x.L$0.to;
                x.label = 2;
                // Built on the IO dispatcher because isSquareChat queries the database.
                result = io(() -> new ChatData(chatId, isSquareChat(chatId)), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                x.L$2 = (ChatData) result;
                // A message the server already has is stored as "SENT", and any other as
                // "SENDING".
                x.L$1 = new MessageTable.Entry(x.L$0, x.J$0, x.Z$0 ? "SENT" : "SENDING");
                MessageTable.Entry entry = x.L$1;
                x.label = 3;
                result = io(() -> MessageTable.insert(database.db, entry), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 3:
                ResultKt.throwOnFailure(result);
                // The insert's row id becomes the entry's local id, and the square flag is copied
                // from the chat data.
                x.L$1.localId = (Long) result;
                x.L$1.square = x.L$2.square;
                return x.L$1;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    private boolean isSquareChat(String chatId) {
        // True when at least one row of the square chat table has this chat id.
        return DatabaseUtils.queryNumEntries(database.db, SquareChatSchema.TABLE.name, SquareChatSchema.CHAT_ID.toSelection(), new String[]{chatId}) > 0;
    }

    /**
     * Stores the chat unless it is stored; a chat other than a square chat is also opened on the
     * server with the user. True when the chat was new.
     */
    public final Object createChatIfNotExists(String chatId, String userMid, long createdTime, Continuation continuation) {
        CreateChatIfNotExistsContinuation x;
        if (continuation instanceof CreateChatIfNotExistsContinuation && (((CreateChatIfNotExistsContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (CreateChatIfNotExistsContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new CreateChatIfNotExistsContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // An existing chat returns false with no write and no server call.
                if (database.chatDaoProvider.get().chatDao.exists(chatId)) {
                    return Boolean.FALSE;
                }
                // Square chats are only stored locally and are never opened through the talk
                // client.
                if (isSquareChat(chatId)) {
                    x.label = 1;
                    result = io(() -> {
                        database.chatDaoProvider.get().chatDao.insertIfAbsent(chatId);
                        return Boolean.TRUE;
                    }, x);
                    if (result == suspended) {
                        return suspended;
                    }
                    return Boolean.TRUE;
                }
                x.label = 2;
                result = io(() -> {
                    database.chatDaoProvider.get().chatDao.insertIfAbsent(chatId);
                    return new String[]{chatId, userMid};
                }, x);
                if (result == suspended) {
                    return suspended;
                }
                // Both this direct path and a resume at label 2 reach the code after the switch
                // with the ids in result.
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                return Boolean.TRUE;
            case 2:
                ResultKt.throwOnFailure(result);
                break;
            // Reached after openChat suspended and resumed; its result is ignored.
            case 3:
                ResultKt.throwOnFailure(result);
                return Boolean.TRUE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        String[] chat = (String[]) result;
        x.label = 3;
        // The chat is opened only after its row is inserted, so a failure here leaves the row in
        // place and propagates to the caller.
        result = io(() -> TalkClient.getInstance().openChat(chat[0], chat[1]), x);
        if (result == suspended) {
            return suspended;
        }
        return Boolean.TRUE;
    }
}
