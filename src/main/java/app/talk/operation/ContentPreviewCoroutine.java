/*
 * Refreshes a video message's preview after the server reports an update. The coroutine body finds
 * the message by the server id in the operation's param3. For video content it reloads the cached
 * preview, recomputes the stored thumbnail size from the new image, and records the operation's
 * revision in the message metadata. It takes the context, message data manager and preview manager
 * from the processor it was built with. The two database writes run in separate transactions, and
 * a local broadcast carrying the chat id follows. Non-video messages, and operations without a
 * server id, change nothing.
 */
package app.talk.operation;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import app.talk.thrift.Operation;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import app.broadcast.LocalBroadcasts;
import app.chathistory.ContentPreviewManager;
import app.chathistory.MessageDataManager;
import app.chathistory.MessageTable;
import app.chathistory.metadata.ContentMetadata;
import app.chathistory.model.MessageContent;
import app.chathistory.model.MessageKey;
import app.chathistory.model.MessageRecord;
import app.chathistory.thumbnail.ThumbnailSizeCalculator;
import app.graphics.ImageSize;
import app.media.MediaInfo;
import app.media.cache.ContentPreviewKey;
import app.media.preview.ContentPreviewLoader;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.NOTIFIED_UPDATE_CONTENT_PREVIEW$processReceivedOperation$2", f = "NOTIFIED_UPDATE_CONTENT_PREVIEW.kt", l = {}, m = "invokeSuspend", v = 2)
public final class ContentPreviewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // $operation is the operation being handled and this$0 the processor whose dependencies the
    // body reads; both are copied into every instance that create makes.
    public final Operation $operation;
    public final NotifiedUpdateContentPreviewProcessor this$0;

    public ContentPreviewCoroutine(Operation operation, NotifiedUpdateContentPreviewProcessor processor, Continuation<? super ContentPreviewCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.$operation = operation;
        this.this$0 = processor;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ContentPreviewCoroutine(this.$operation, this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Builds a fresh instance for the given scope and runs its body at once, with Unit as the
        // initial result.
        return ((ContentPreviewCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resume value carries a failure, before any lookup or write.
        ResultKt.throwOnFailure(result);
        Operation operation = this.$operation;
        String serverMessageId = operation.param3;
        // Without a server message id the message cannot be looked up, so the operation is
        // ignored.
        if (serverMessageId == null) {
            return Unit.INSTANCE;
        }
        long revision = operation.revision;
        NotifiedUpdateContentPreviewProcessor processor = this.this$0;
        Context appContext = processor.context;
        MessageDataManager messageDataManager = processor.messageDataManager;
        SQLiteDatabase db = messageDataManager.db;
        // The message is found by its server id; its local row id and chat id then key the preview
        // cache, the row updates and the broadcast.
        MessageRecord chatRecord = messageDataManager.messageRecords.get(new MessageKey.ServerId(serverMessageId));
        MessageContent content = chatRecord.content;
        long chatRowId = chatRecord.id;
        String chatMid = chatRecord.chatId;
        // Only video content is handled; any other content type falls through to return Unit, with
        // no writes and no broadcast.
        if (content instanceof MessageContent.Video) {
            MediaInfo.Video previewInfo = ((MessageContent.Video) content).info;
            long chatRowId2 = chatRecord.id;
            String previewPath = previewInfo.path;
            MediaInfo.PreviewType previewType = previewInfo.previewType;
            ContentPreviewManager previewManager = processor.contentPreviewManager;
            ContentPreviewKey previewKey = new ContentPreviewKey(chatMid, chatRowId2);
            File file = previewManager.fileCache.getFile(previewKey);
            File outputFile;
            // A reload happens only when a preview file is already cached: that file is deleted,
            // then the loader is given a model with the chat id, server id, row id, revision, path
            // and preview type. With no cached file, outputFile stays null, so the size update is
            // skipped while the revision write and broadcast still run.
            if (file != null) {
                file.delete();
                ContentPreviewLoader.Model previewModel = new ContentPreviewLoader.Model(chatMid, serverMessageId, chatRowId2, revision, previewPath, previewType);
                try {
                    i09.a_2.a.getClass();
                    // get() blocks until the load ends; an interrupt, an execution failure or a
                    // cancellation each leave outputFile null instead of propagating.
                    outputFile = com.bumptech.glide.c_2.c(appContext)
                            .f(appContext).o(previewModel).h(ln.l_2.a).E(true).h0(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                } catch (InterruptedException e) {
                    i09.a_2.a.getClass();
                    // Restores the interrupt flag that catching InterruptedException cleared, so
                    // code further up the thread still sees it.
                    Thread.currentThread().interrupt();
                    outputFile = null;
                } catch (ExecutionException e) {
                    i09.a_2.a.getClass();
                    outputFile = null;
                } catch (CancellationException e) {
                    i09.a_2.a.getClass();
                    outputFile = null;
                }
            } else {
                outputFile = null;
            }
            // A null or no longer existing file skips only the size update below.
            if (outputFile == null || !outputFile.exists()) {
                i09.a_2.a.getClass();
            } else {
                BitmapFactory.Options bitmapSizeOptions = new BitmapFactory.Options();
                // Decodes only the image header, so the dimensions are read without allocating the
                // bitmap.
                bitmapSizeOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(outputFile.getAbsolutePath(), bitmapSizeOptions);
                int width = bitmapSizeOptions.outWidth;
                int height = bitmapSizeOptions.outHeight;
                ImageSize bitmapScale = null;
                // BitmapFactory reports -1 dimensions when the file cannot be decoded, which
                // leaves bitmapScale null and skips the size update.
                if (width >= 0 && height >= 0) {
                    ExifInterface exifInterface = null;
                    try {
                        exifInterface = new ExifInterface(outputFile);
                    } catch (IOException | OutOfMemoryError e) {
                        bitmapScale = new ImageSize(bitmapSizeOptions.outWidth, bitmapSizeOptions.outHeight);
                    }
                    if (exifInterface != null) {
                        int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        // images rotated by 90 or 270 degrees have width and height swapped
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            // Example: a 1920 by 1080 header tagged ROTATE_90 becomes an ImageSize
                            // of 1080 by 1920.
                            bitmapScale = new ImageSize(bitmapSizeOptions.outHeight, bitmapSizeOptions.outWidth);
                        } else {
                            bitmapScale = new ImageSize(bitmapSizeOptions.outWidth, bitmapSizeOptions.outHeight);
                        }
                    }
                }
                if (bitmapScale == null) {
                    i09.a_2.a.getClass();
                } else {
                    // The upright dimensions are turned into thumbnail dimensions, which are then
                    // written to the message row found by its local id.
                    ImageSize size = ThumbnailSizeCalculator.calculate(appContext, bitmapScale.width, bitmapScale.height);
                    // Committed in its own transaction, so the size stays written even if the
                    // metadata update below fails.
                    db.beginTransaction();
                    try {
                        messageDataManager.getMessageTable().updateImageSize(new MessageKey.LocalId(chatRowId), size.width, size.height);
                        db.setTransactionSuccessful();
                    } finally {
                        db.endTransaction();
                    }
                }
            }
            // Runs whether or not the reload succeeded, storing the operation revision under
            // VIDEO_THUMBNAIL_SERVER_OPERATION_REVISION in the message metadata.
            db.beginTransaction();
            try {
                MessageTable messageTable = messageDataManager.getMessageTable();
                MessageKey.LocalId messageKey = new MessageKey.LocalId(chatRowId);
                ContentMetadata metadata = new ContentMetadata(null);
                Long revisionValue = revision;
                metadata.put(ContentMetadata.Key.VIDEO_THUMBNAIL_SERVER_OPERATION_REVISION, revisionValue);
                messageTable.updateMetadata(messageKey, metadata);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            // Sent only after the metadata transaction has ended, with the chat id as the chatId
            // extra.
            LocalBroadcasts.send(appContext,
                    new Intent("jp.quatenex.line.androia.common.NOTIFIED_UPDATE_CONTENT_PREVIEW").putExtra("chatId", chatMid));
        }
        return Unit.INSTANCE;
    }
}
