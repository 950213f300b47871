/*
 * Keeps the suspended state of SendContentProcessor.createLocalMessage between resumptions: result
 * holds the resume value and label the point to continue from, and the object also carries message
 * and timestamp fields.
 */
package app.talk.operation;

import app.talk.thrift.Message;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.SEND_CONTENT", f = "SEND_CONTENT.kt", l = {152, 161}, m = "createLocalMessage", v = 2)
public final class CreateLocalMessageContinuation extends ContinuationImpl {
    public Message message;
    public long timestamp;
    public Object result;
    public int label;
    public final SendContentProcessor this$0;

    public CreateLocalMessageContinuation(SendContentProcessor processor, ContinuationImpl completion) {
        super(completion);
        this.this$0 = processor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        // Re-enters createLocalMessage with null and 0L plus this object, returning its result
        // unchanged.
        return this.this$0.createLocalMessage(null, 0L, this);
    }
}
