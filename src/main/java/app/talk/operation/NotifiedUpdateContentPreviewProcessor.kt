/*
 * Reloads a message's content preview when the server reports a change, doing the work on
 * Dispatchers.IO and finishing only once it is done. Every instance, when built, registers a
 * ContentPreviewLoader for ContentPreviewLoader.Model with the object that c_2.c returns for the
 * context.
 */
package app.talk.operation

import android.content.Context
import app.chathistory.ContentPreviewManager
import app.chathistory.MessageDataManager
import app.media.preview.ContentPreviewLoader
import app.talk.processor.OperationContext
import app.talk.processor.OperationProcessor
import app.talk.thrift.OpType
import app.talk.thrift.Operation
import com.bumptech.glide.c_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Handles NOTIFIED_UPDATE_CONTENT_PREVIEW: reloads the message's preview off the calling thread (ContentPreviewCoroutine). */
class NotifiedUpdateContentPreviewProcessor(
    @JvmField val context: Context,
    @JvmField val messageDataManager: MessageDataManager,
    @JvmField val contentPreviewManager: ContentPreviewManager,
) : OperationProcessor(OpType.NOTIFIED_UPDATE_CONTENT_PREVIEW) {

    init {
        // This runs once for every instance made, so each construction registers the loader again.
        c_2.c(context).register(ContentPreviewLoader.Model::class.java, ContentPreviewLoader())
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun processReceivedOperation(operationContext: OperationContext, operation: Operation): Result {
        // withContext suspends until the ContentPreviewCoroutine block ends and drops its return
        // value, so any run that does not throw yields Processed(true).
        withContext(Dispatchers.IO, ContentPreviewCoroutine(operation, this, null) as suspend CoroutineScope.() -> Any?)
        return Result.Processed(true)
    }
}
