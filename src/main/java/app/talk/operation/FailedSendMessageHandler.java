/*
 * Handles a failed-send operation for a message this device is sending. It finds the in-flight
 * send in SendingMessageRegistry by reqSeq and waits on the entry's latches, up to 20 seconds
 * each. Then it marks the local message Resendable or Failed from the error code in param2 and the
 * sticker policy. A non-resendable sticker-ownership failure also schedules an ExpiredStickerTask
 * and shows a toast. Every path that finds a registry entry releases it in the finally block.
 */
package app.talk.operation;

import android.database.sqlite.SQLiteDatabase;

import app.talk.thrift.ErrorCode;
import app.talk.thrift.OpType;
import app.talk.thrift.Operation;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.chat.ChatRoomStore;
import app.chathistory.MessageContentParser;
import app.chathistory.MessageDataManager;
import app.chathistory.SendStatusUpdate;
import app.chathistory.content.MessageContentInfo;
import app.chathistory.metadata.ContentMetadata;
import app.chathistory.metadata.StoredMetadata;
import app.chathistory.model.MessageKey;
import app.sticker.StickerStore;
import app.talk.failure.FailureReasons;
import app.talk.failure.StickerPolicy;
import app.talk.processor.OperationContext;
import app.talk.processor.OperationProcessor;
import app.ui.Toasts;
import jp.quatenex.line.androia.R;
import jp.quatenex.line.androia.util.BackgroundExecutor;

import kotlin.coroutines.Continuation;

public final class FailedSendMessageHandler extends OperationProcessor {
    public final MessageDataManager database;
    public final StickerPolicy stickerPolicy;
    public final StickerStore stickerStore;
    public final ChatRoomStore chatRoomStore;

    public FailedSendMessageHandler(MessageDataManager database, StickerStore stickerStore, ChatRoomStore chatRoomStore, StickerPolicy stickerPolicy) {
        super(OpType.FAILED_SEND_MESSAGE);
        this.database = database;
        this.stickerStore = stickerStore;
        this.chatRoomStore = chatRoomStore;
        this.stickerPolicy = stickerPolicy;
    }

    @Override
    public final Object processReceivedOperation(OperationContext operationContext, Operation operation, Continuation<? super OperationProcessor.Result> continuation) {
        MessageDataManager dataManager = this.database;
        // Only operations whose param1 equals ANDROID, ignoring case, are handled; any other value
        // returns Processed(false) before the registry is touched.
        boolean isAndroid = "ANDROID".equalsIgnoreCase(operation.param1);
        int resendable = 0;
        if (!isAndroid) {
            return new OperationProcessor.Result.Processed(false);
        }
        SendingMessageRegistry.Entry entry = SendingMessageRegistry.getInstance().get(operation.reqSeq);
        // No registry entry for this reqSeq means there is nothing local to mark, yet the
        // operation still counts as processed.
        if (entry == null) {
            return new OperationProcessor.Result.Processed(true);
        }
        try {
            // If the local message does not exist yet, the handler only waits for its creation and
            // returns without changing any status; the finally block still releases the entry.
            if (!entry.hasLocalMessage()) {
                CountDownLatch creationLatch = entry.creationLatch;
                // A null read is repeated under the entry's lock, so a latch set by a thread
                // holding that lock is seen.
                if (creationLatch == null) {
                    synchronized (entry) {
                        creationLatch = entry.creationLatch;
                    }
                }
                if (creationLatch != null) {
                    // waits at most 20 seconds; an interrupt only ends the wait
                    try {
                        creationLatch.await(20000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {}
                }
                return new OperationProcessor.Result.Processed(true);
            }
            CountDownLatch sendLatch = entry.sendLatch;
            if (sendLatch == null) {
                synchronized (entry) {
                    sendLatch = entry.sendLatch;
                }
            }
            if (sendLatch != null) {
                // waits at most 20 seconds; an interrupt only ends the wait
                try {
                    sendLatch.await(20000L, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {}
            }
            // Proceeds after the wait whether or not the latch reached zero.
            long localMessageId = entry.localMessageId;
            StoredMetadata record = dataManager.messageRecords.get(new MessageKey.LocalId(localMessageId)).storedMetadata;
            // A message without stored metadata keeps its current status.
            if (record == null) {
                return new OperationProcessor.Result.Processed(true);
            }
            MessageContentInfo contentInfo = MessageContentParser.parse(record);
            // param2 is parsed as the numeric error code; a non-numeric value throws
            // NumberFormatException, and the entry is still released by the finally block.
            int num = Integer.parseInt(operation.param2);
            ErrorCode denyReason = ErrorCode.findByValue(num);
            // The message becomes Resendable only when the error code is resendable and the
            // sticker policy also allows a resend for this content; otherwise it is marked Failed.
            if (FailureReasons.isResendable(denyReason) && this.stickerPolicy.canResend(denyReason, contentInfo, 0)) {
                resendable = 1;
            }
            SendStatusUpdate updated = resendable != 0 ? new SendStatusUpdate.Resendable(localMessageId) : new SendStatusUpdate.Failed(localMessageId);
            SQLiteDatabase db = dataManager.db;
            // The status write commits in its own transaction before any sticker handling.
            db.beginTransaction();
            try {
                dataManager.getMessageTable().updateSendStatus(updated, FailedSendMessageHandler.class);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Only a non-resendable USER_NOT_STICKER_OWNER failure reaches here: the background
            // task runs only when metadata is present, but the toast is shown either way.
            if (resendable == 0 && denyReason == ErrorCode.USER_NOT_STICKER_OWNER) {
                ContentMetadata metadata = contentInfo.metadata;
                if (metadata != null) {
                    long packageId = metadata.getStickerPackageId();
                    long packageVersion = metadata.getStickerPackageVersion();
                    StickerStore stickerStore = this.stickerStore;
                    ChatRoomStore chatRoomStore = this.chatRoomStore;
                    // Reuses the task already held in SendMessageProcessor.expiredStickerTask if
                    // one is set for this sticker package. Otherwise it builds one from this
                    // sticker package and stores it there.
                    ExpiredStickerTask task = SendMessageProcessor.expiredStickerTask;
                    BackgroundExecutor.execute(task == null || task.packageId != packageId
                            ? (SendMessageProcessor.expiredStickerTask = new ExpiredStickerTask(packageId, stickerStore, packageVersion, chatRoomStore))
                            : task);
                }
                Toasts.show(R.string.chathistory_eskdialog_sticker_expired);
            }
        } finally {
            // Runs on every path after the lookup, including the early return and any exception.
            entry.release();
        }
        return new OperationProcessor.Result.Processed(true);
    }
}
