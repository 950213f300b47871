/*
 * Keeps the suspended state of UpdateProfileProcessor.handleOperationForDefaultProfile between
 * resumptions: result holds the value it resumes with, and label records where the method
 * continues.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.UPDATE_PROFILE", f = "UPDATE_PROFILE.kt", l = 57, m = "handleOperationForDefaultProfile", v = 2)
public final class HandleDefaultProfileContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final UpdateProfileProcessor this$0;

    public HandleDefaultProfileContinuation(UpdateProfileProcessor processor, ContinuationImpl completion) {
        super(completion);
        this.this$0 = processor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        // Re-enters handleOperationForDefaultProfile with null and false plus this object,
        // returning its result unchanged.
        return this.this$0.handleOperationForDefaultProfile(null, false, this);
    }
}
