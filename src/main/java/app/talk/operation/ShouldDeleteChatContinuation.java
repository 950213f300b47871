/*
 * Keeps the suspended state of SendChatRemovedProcessor.shouldDeleteChat between resumptions:
 * result holds the resume value, and label records where the method continues.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.SEND_CHAT_REMOVED", f = "SEND_CHAT_REMOVED.kt", l = 151, m = "shouldDeleteChat", v = 2)
public final class ShouldDeleteChatContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SendChatRemovedProcessor this$0;

    public ShouldDeleteChatContinuation(SendChatRemovedProcessor processor, ContinuationImpl completion) {
        super(completion);
        this.this$0 = processor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        // Re-enters shouldDeleteChat with null and this object, and returns whatever that call
        // returns.
        return this.this$0.shouldDeleteChat(null, this);
    }
}
