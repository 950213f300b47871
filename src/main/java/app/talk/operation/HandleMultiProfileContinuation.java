/*
 * Saves the point reached by UpdateProfileProcessor.handleOperationForMultiProfile at its
 * suspension, along with an Operation and a String it still needs. It continues that method by
 * calling it with this object once a value arrives in result.
 */
package app.talk.operation;

import talkservice.Operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.UPDATE_PROFILE", f = "UPDATE_PROFILE.kt", l = {78}, m = "handleOperationForMultiProfile", v = 2)
public final class HandleMultiProfileContinuation extends ContinuationImpl
{
    public Operation L$0;
    public String L$1;
    public int label;
    public Object result;
    public final UpdateProfileProcessor this$0;
    
    public HandleMultiProfileContinuation(final UpdateProfileProcessor processor, final ContinuationImpl completion) {
        this$0 = processor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // With the sign bit set, the call counts as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.handleOperationForMultiProfile(null, this);
    }
}
