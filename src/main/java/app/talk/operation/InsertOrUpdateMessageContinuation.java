/*
 * Captures the suspended state of ReceiveMessageProcessor.insertOrUpdateMessageToLocalDatabase,
 * keeping its MessageContext in L$0 and the step in label. It resumes the method by calling it
 * with itself when result is filled.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.RECEIVE_MESSAGE", f = "RECEIVE_MESSAGE.kt", l = { 316, 322, 331 }, m = "insertOrUpdateMessageToLocalDatabase", v = 2)
public final class InsertOrUpdateMessageContinuation extends ContinuationImpl
{
    public ReceiveMessageProcessor.MessageContext L$0;
    public int label;
    public Object result;
    public final ReceiveMessageProcessor this$0;
    
    public InsertOrUpdateMessageContinuation(final ReceiveMessageProcessor processor, final ContinuationImpl completion) {
        this$0 = processor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Marking label's top bit tells the method it is being resumed, not called anew.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.insertOrUpdateMessageToLocalDatabase(null, null, 0L, this);
    }
}
