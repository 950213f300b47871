/*
 * Saves the state of MessageDataManager.tryDecryptMessageWithRestoreE2eeKeys across its suspension
 * points: the message, a restored message, the chat id, the stateFlag value, the last result and
 * the resume label.
 */
package app.chathistory;

import app.protocol.Message;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.chathistory.MessageDataManager", f = "MessageDataManager.kt", l = {793, 799, 821}, m = "tryDecryptMessageWithRestoreE2eeKeys", v = 2)
public final class TryDecryptMessageContinuation extends ContinuationImpl {
    public Message message;
    public Message restoredMessage;
    public final MessageDataManager messageDataManager;
    public String chatId;
    public Object result;
    public int stateFlag;
    public int label;

    public TryDecryptMessageContinuation(MessageDataManager messageDataManager, ContinuationImpl continuation) {
        super(continuation);
        this.messageDataManager = messageDataManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label, then calls the method again with null for both value
        // arguments and this object as the continuation, so it goes on from the fields saved here.
        this.label |= Integer.MIN_VALUE;
        return this.messageDataManager.tryDecryptMessageWithRestoreE2eeKeys(null, null, this);
    }
}
