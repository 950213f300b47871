/*
 * Keeps SendMessageProcessor.sendSquareMessage's Message in L$0 while it is suspended, with the
 * step in label and the delivered value in result. It resumes by re-entering sendSquareMessage
 * with this object.
 */
package app.talk.operation;

import talkservice.Message;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.SEND_MESSAGE", f = "SEND_MESSAGE.kt", l = { 403, 405 }, m = "sendSquareMessage", v = 2)
public final class SendSquareMessageContinuation extends ContinuationImpl
{
    public Message L$0;
    public int label;
    public Object result;
    public final SendMessageProcessor this$0;
    
    public SendSquareMessageContinuation(final SendMessageProcessor processor, final ContinuationImpl completion) {
        this$0 = processor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Marking label's sign bit distinguishes a resumption from a first call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendSquareMessage(null, null, this);
    }
}
