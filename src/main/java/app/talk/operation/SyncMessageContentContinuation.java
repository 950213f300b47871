/*
 * Holds only the step reached in label and the value delivered in result for
 * ReceiveMessageProcessor.syncMessageContent. It resumes that method by calling it with this
 * object.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.RECEIVE_MESSAGE", f = "RECEIVE_MESSAGE.kt", l = { 404 }, m = "syncMessageContent", v = 2)
public final class SyncMessageContentContinuation extends ContinuationImpl
{
    public int label;
    public Object result;
    public final ReceiveMessageProcessor this$0;
    
    public SyncMessageContentContinuation(final ReceiveMessageProcessor processor, final ContinuationImpl completion) {
        this$0 = processor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting label's sign bit lets syncMessageContent recognise this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncMessageContent(null, null, null, null, null, null, this);
    }
}
