/*
 * Keeps the suspended state of SendChatRemovedProcessor.deleteChatIfNeeded between resumptions:
 * result holds the resume value, label the point to continue from, and chatId is carried alongside
 * them.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.SEND_CHAT_REMOVED", f = "SEND_CHAT_REMOVED.kt", l = {124, 125, 126, 127, 129}, m = "deleteChatIfNeeded", v = 2)
public final class DeleteChatIfNeededContinuation extends ContinuationImpl {
    public String chatId;
    public Object result;
    public int label;
    public final SendChatRemovedProcessor this$0;

    public DeleteChatIfNeededContinuation(SendChatRemovedProcessor processor, ContinuationImpl completion) {
        super(completion);
        this.this$0 = processor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        // Re-enters deleteChatIfNeeded with null and this object, and returns whatever that call
        // returns.
        return this.this$0.deleteChatIfNeeded(null, this);
    }
}
