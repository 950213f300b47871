/*
 * Holds the state of MessageDataManager.deleteChat while it is suspended: the chat id, the last
 * result and the label that records where to resume.
 */
package app.chathistory;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.chathistory.MessageDataManager", f = "MessageDataManager.kt", l = {990}, m = "deleteChat", v = 2)
public final class DeleteChatContinuation extends ContinuationImpl {
    public String chatId;
    public Object result;
    public int label;
    public final MessageDataManager messageDataManager;

    public DeleteChatContinuation(MessageDataManager messageDataManager, ContinuationImpl continuation) {
        super(continuation);
        this.messageDataManager = messageDataManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, then calls deleteChat again with null for the chat id and
        // this object as the continuation, so the call goes on from the fields saved here instead
        // of starting a new deletion.
        this.label |= Integer.MIN_VALUE;
        return this.messageDataManager.deleteChat(null, this);
    }
}
