/*
 * Keeps the suspended state of SendContentProcessor.createChatIfNotExists between resumptions:
 * result holds the value it resumes with, and label records where the method continues.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.SEND_CONTENT", f = "SEND_CONTENT.kt", l = {211, 217, 228}, m = "createChatIfNotExists", v = 2)
public final class CreateChatForSendContentContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final SendContentProcessor this$0;

    public CreateChatForSendContentContinuation(SendContentProcessor processor, ContinuationImpl completion) {
        super(completion);
        this.this$0 = processor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        // Re-enters createChatIfNotExists with null, null and 0L plus this object, and hands back
        // whatever that call returns.
        return this.this$0.createChatIfNotExists(null, null, 0L, this);
    }
}
