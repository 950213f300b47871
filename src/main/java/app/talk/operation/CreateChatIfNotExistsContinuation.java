/*
 * Keeps the paused state of SendMessageProcessor.createChatIfNotExists, with the reached step in
 * label and the resumed value in result, and resumes by calling that method again with itself as
 * the continuation.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.SEND_MESSAGE", f = "SEND_MESSAGE.kt", l = { 1072, 1078, 1094 }, m = "createChatIfNotExists", v = 2)
public final class CreateChatIfNotExistsContinuation extends ContinuationImpl
{
    public int label;
    public Object result;
    public final SendMessageProcessor this$0;
    
    // completion is the caller's continuation, which ContinuationImpl resumes once the method
    // returns its final value.
    public CreateChatIfNotExistsContinuation(final SendMessageProcessor processor, final ContinuationImpl completion) {
        this$0 = processor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createChatIfNotExists(null, null, 0L, this);
    }
}
