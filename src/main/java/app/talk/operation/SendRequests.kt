/*
 * Sends the user's messages and matches the server's confirmation back to them. Both senders
 * register the request sequence number in SendingMessageRegistry before the local message is
 * stored, so markSent can find the entry by the operation's reqSeq. A square message is confirmed
 * by the reply of its own send call, and its entry is released at once. Other messages stay
 * registered until markSent handles the operation the server logs, writes the server id into the
 * local row and releases the entry.
 */
package app.talk.operation

import app.chathistory.MessageDataManager
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import messagedb.MessageTable
import processor.OperationProcessor
import sticker.CombinationSticker
import talkclient.TalkClient
import talkservice.Message
import talkservice.Operation
import talkservice.OperationType

/** The request of a SendMessageProcessor: the user's message is stored, then sent. */
internal suspend fun sendMessage(processor: SendMessageProcessor, reqSeq: Int) {
    val message = processor.message
    val sending = SendingMessageRegistry.getInstance().register(reqSeq)
    // The combination sticker id is restored before the insert, so the stored row already carries
    // it. A null result leaves the metadata as it was.
    suspendCoroutineUninterceptedOrReturn<String?> { processor.restoreLocalCombinationStickerId(message.contentMetadata[CombinationSticker.LAYOUT], it, false) }
        ?.let { message.contentMetadata[CombinationSticker.ID] = it }
    val local = processor.insertMessage(message, System.currentTimeMillis(), false) as MessageTable.Entry
    sending.onLocalMessageCreated(local.localId)
    // The stored row chooses the path: only square messages are confirmed here, from the send
    // reply.
    if (local.square) {
        // The square server logs no operation: the message is marked sent here.
        val sent = processor.sendSquareMessage(message, message.to) as Message
        withContext(Dispatchers.IO) { MessageTable.markSent(processor.database.db, local.localId, sent.id) }
        sending.release()
    } else {
        withContext(Dispatchers.IO) { TalkClient.getInstance().sendMessage(OperationType.SEND_MESSAGE, reqSeq, message) }
    }
    // Opened on both paths only after the send call has returned.
    sending.sendLatch.countDown()
}

/** The request of a SendContentProcessor: the content's local message is stored, then sent. */
internal suspend fun sendContent(processor: SendContentProcessor, reqSeq: Int) {
    val message = processor.message
    val sending = SendingMessageRegistry.getInstance().register(reqSeq)
    val localId = processor.createLocalMessage(message, System.currentTimeMillis()) as Long?
    if (localId == null) {
        // A null id means no local message was made, so the entry is dropped and markSent cannot
        // match this request.
        sending.release()
        return
    }
    sending.onLocalMessageCreated(localId)
    withContext(Dispatchers.IO) { TalkClient.getInstance().sendMessage(OperationType.SEND_CONTENT, reqSeq, message) }
    sending.sendLatch.countDown()
}

/** The operation the server logged for a message this device sent: the local message is marked sent. */
internal fun markSent(database: MessageDataManager, operation: Operation): OperationProcessor.Result {
    // A reqSeq with no entry, such as one already released, yields Completed(false) with no write.
    val sending = SendingMessageRegistry.getInstance().get(operation.reqSeq) ?: return OperationProcessor.Result.Completed(false)
    // param2 goes where the square path passes the message id from the server's reply.
    MessageTable.markSent(database.db, sending.localMessageId, operation.param2)
    sending.release()
    return OperationProcessor.Result.Completed(true)
}
