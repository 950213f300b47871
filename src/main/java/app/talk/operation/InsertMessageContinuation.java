/*
 * Holds the suspended state of SendMessageProcessor.insertMessage: a Message, a
 * MessageTable.Entry, a ChatData, a long, a boolean and an int it must keep across pauses, plus
 * the step in label and the value it resumes with in result. invokeSuspend hands control back to
 * insertMessage with this object.
 */
package app.talk.operation;

import chatdata.ChatData;
import messagedb.MessageTable;
import talkservice.Message;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.SEND_MESSAGE", f = "SEND_MESSAGE.kt", l = { 963, 971, 1002 }, m = "insertMessage", v = 2)
public final class InsertMessageContinuation extends ContinuationImpl
{
    public Message L$0;
    public MessageTable.Entry L$1;
    public ChatData L$2;
    public long J$0;
    public boolean Z$0;
    public int I$0;
    public int label;
    public Object result;
    public final SendMessageProcessor this$0;
    
    public InsertMessageContinuation(final SendMessageProcessor processor, final ContinuationImpl completion) {
        this$0 = processor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.insertMessage(null, 0L, false, this);
    }
}
