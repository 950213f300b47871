package app.talk.operation;

/**
 * Continuation for syncMessageContent, which has one suspension point and keeps no locals beyond
 * the step index.
 */
@qp8.f_2(c = "jp.quatenex.line.androia.talkop.processor.impl.RECEIVE_MESSAGE", f = "RECEIVE_MESSAGE.kt", l = { 404 }, m = "syncMessageContent", v = 2)
public final class SyncMessageContentContinuation extends qp8.d_2
{
    public int label;
    public Object result;
    public final ReceiveMessageProcessor this$0;
    
    public SyncMessageContentContinuation(final ReceiveMessageProcessor processor, final qp8.d_2 completion) {
        this$0 = processor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit makes syncMessageContent reuse this object and continue at the step in
        // label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncMessageContent(null, null, null, null, null, null, this);
    }
}
