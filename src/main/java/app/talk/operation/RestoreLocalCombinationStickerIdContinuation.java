/*
 * Lets SendMessageProcessor.restoreLocalCombinationStickerId suspend and later continue. Two
 * Strings, an Object and a boolean survive the pause in its fields, label records the step and
 * result the delivered value, and invokeSuspend calls the method again with this object.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.SEND_MESSAGE", f = "SEND_MESSAGE.kt", l = { 367, 374 }, m = "restoreLocalCombinationStickerId", v = 2)
public final class RestoreLocalCombinationStickerIdContinuation extends ContinuationImpl
{
    public String L$0;
    public Object L$1;
    public String L$2;
    public boolean Z$0;
    public int label;
    public Object result;
    public final SendMessageProcessor this$0;
    
    public RestoreLocalCombinationStickerIdContinuation(final SendMessageProcessor processor, final ContinuationImpl completion) {
        this$0 = processor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit of label flags a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.restoreLocalCombinationStickerId(null, this, false);
    }
}
