/*
 * Stores a message the server reports as received and, for images and videos, downloads its
 * content into a file. process chains two methods. insertOrUpdateMessageToLocalDatabase fetches
 * the message and writes it into the message table. syncMessageContent saves the content under
 * message_content in the app's files directory and records the path on the row. A MessageContext
 * carries the chat id, the fetched message and its local row id from the first method to the
 * second. Each method is a resumable state machine whose continuation keeps the step in label, and
 * all network and database work runs through SendMessageProcessor.io.
 */
package app.talk.operation;

import android.content.Context;

import app.chathistory.MessageDataManager;
import app.chathistory.MessageTable;
import app.chathistory.model.MessageKey;
import app.chathistory.model.MessageRecord;
import app.protocol.MessageContentType;
import app.talk.thrift.ContentType;

import java.io.File;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.io.FilesKt;

import processor.OperationProcessor;
import processor.ProcessContext;
import talkclient.CallResult;
import talkclient.TalkClient;
import talkservice.Message;
import talkservice.Operation;
import talkservice.OperationType;

/** RECEIVE_MESSAGE: stores the message (param2) of the chat (param1), then fetches an image's or video's content. */
public final class ReceiveMessageProcessor extends OperationProcessor {
    private final MessageDataManager messageDataManager;
    /**
     * One directory holds every chat's content, and the files inside are named by chat and message
     * id.
     */
    private final File contentDirectory;

    public ReceiveMessageProcessor(Context context, MessageDataManager messageDataManager) {
        super(OperationType.RECEIVE_MESSAGE);
        this.messageDataManager = messageDataManager;
        this.contentDirectory = new File(context.getFilesDir(), "message_content");
    }

    /** A received message on its way into the message table. */
    public static final class MessageContext {
        /**
         * chatId is set at creation, message after the fetch, and localId after the row is
         * written. Only a context holding all three reaches syncMessageContent.
         */
        final String chatId;
        Message message;
        long localId;

        MessageContext(String chatId) {
            this.chatId = chatId;
        }
    }

    @Override
    public Object process(ProcessContext context, Operation operation, Continuation<? super Result> continuation) {
        ReceivedOperations.ProcessFrame x = ReceivedOperations.frame(this, continuation);
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                x.label = 1;
                result = insertOrUpdateMessageToLocalDatabase(operation.param1, operation.param2, operation.revision, x);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                // insertOrUpdateMessageToLocalDatabase answers either a Result that ends the
                // operation or the filled MessageContext.
                if (result instanceof Result) {
                    return result;
                }
                MessageContext message = (MessageContext) result;
                // Only IMAGE and VIDEO messages have their content fetched. Every other type
                // completes true once it is stored.
                if (message.message.contentType != ContentType.IMAGE && message.message.contentType != ContentType.VIDEO) {
                    return new Result.Completed(true);
                }
                x.label = 2;
                // The row is addressed by the local id that putReceived answered.
                result = syncMessageContent(message.chatId, message.message.id, new MessageKey.LocalId(message.localId),
                        message.message.contentType, contentDirectory, messageDataManager.getMessageTable(), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 2:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException(ReceivedOperations.BAD_RESUME);
        }
    }

    /** Stores the fetched message, in the row holding its server id if any; its context, or the failed result. */
    public final Object insertOrUpdateMessageToLocalDatabase(String chatId, String messageId, long revision, Continuation<?> continuation) {
        InsertOrUpdateMessageContinuation x;
        if (continuation instanceof InsertOrUpdateMessageContinuation && (((InsertOrUpdateMessageContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (InsertOrUpdateMessageContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new InsertOrUpdateMessageContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Created before the fetch, so the chat id survives a resume in the frame.
                x.L$0 = new MessageContext(chatId);
                x.label = 1;
                result = SendMessageProcessor.io(() -> TalkClient.getInstance().getMessage(messageId), x);
                if (result == suspended) {
                    return suspended;
                }
            case 1: {
                ResultKt.throwOnFailure(result);
                if (!(result instanceof CallResult.Success)) {
                    return ReceivedOperations.failed((CallResult<?>) result);
                }
                Message message = ((CallResult.Success<Message>) result).value;
                // A successful fetch that holds no message ends as Completed(false) and writes
                // nothing.
                if (message == null) {
                    return new Result.Completed(false);
                }
                x.L$0.message = message;
                x.label = 2;
                // Looks for a row already holding this server id. That row's id is then passed to
                // putReceived, so the write targets that row.
                result = SendMessageProcessor.io(() -> messageDataManager.messageRecords.get(new MessageKey.ServerId(message.id)), x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                // When no row matches, localId is null and is passed to putReceived as null.
                Long localId = result != null ? ((MessageRecord) result).id : null;
                MessageContext context = x.L$0;
                Message message = context.message;
                // NONE is stored as TEXT. Any other type maps to the MessageContentType of the
                // same name, and Enum.valueOf throws IllegalArgumentException when no such
                // constant exists.
                int contentType = (message.contentType == ContentType.NONE ? MessageContentType.TEXT : MessageContentType.valueOf(message.contentType.name())).getValue();
                x.label = 3;
                result = SendMessageProcessor.io(() -> {
                    // The chat row is put in place in the same io block, before the message is
                    // written.
                    messageDataManager.chatDaoProvider.get().chatDao.insertIfAbsent(context.chatId);
                    return messageDataManager.getMessageTable().putReceived(localId, message.id, context.chatId, contentType, message.createdTime, message.text);
                }, x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 3:
                ResultKt.throwOnFailure(result);
                // putReceived answers the row's local id, which syncMessageContent later uses to
                // set the path.
                x.L$0.localId = (Long) result;
                return x.L$0;
            default:
                throw new IllegalStateException(ReceivedOperations.BAD_RESUME);
        }
    }

    /** Fetches the content into its file, unless it is there, and points the row at it. */
    public final Object syncMessageContent(String chatId, String messageId, MessageKey.LocalId key, ContentType contentType,
            File directory, MessageTable table, Continuation<?> continuation) {
        SyncMessageContentContinuation x;
        if (continuation instanceof SyncMessageContentContinuation && (((SyncMessageContentContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (SyncMessageContentContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new SyncMessageContentContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // For example, chat "c1", message "m9" and VIDEO give c1_m9.mp4. Any other type
                // gets .jpg.
                File file = new File(directory, chatId + "_" + messageId + (contentType == ContentType.VIDEO ? ".mp4" : ".jpg"));
                // An existing file means the content was fetched before, so the row is not touched
                // and the answer is Completed(false).
                if (file.exists()) {
                    return new Result.Completed(false);
                }
                x.label = 1;
                result = SendMessageProcessor.io(() -> {
                    CallResult<byte[]> content = TalkClient.getInstance().getMessageContent(messageId);
                    if (content instanceof CallResult.Success) {
                        // The directory is made only when there is content to write, and mkdirs
                        // leaves an existing directory as it is.
                        directory.mkdirs();
                        FilesKt.writeBytes(file, ((CallResult.Success<byte[]>) content).value);
                        // The path is recorded only after writeBytes returns. A write that throws
                        // never reaches this line.
                        table.updatePath(key, file.getPath());
                    }
                    // The CallResult itself is returned, so step 1 can tell success from failure.
                    return content;
                }, x);
                if (result == suspended) {
                    return suspended;
                }
            }
            case 1:
                ResultKt.throwOnFailure(result);
                // Success completes true, and any failure of the content fetch goes to
                // ReceivedOperations.failed.
                return result instanceof CallResult.Success ? new Result.Completed(true) : ReceivedOperations.failed((CallResult<?>) result);
            default:
                throw new IllegalStateException(ReceivedOperations.BAD_RESUME);
        }
    }
}
