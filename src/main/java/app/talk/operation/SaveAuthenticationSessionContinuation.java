/*
 * Keeps the suspended state of NotifiedPaymentEventProcessor.saveAuthenticationSession between
 * resumptions: result holds the value it resumes with, and label records where the method
 * continues.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.NOTIFIED_PAYMENT_EVENT", f = "NOTIFIED_PAYMENT_EVENT.kt", l = 187, m = "saveAuthenticationSession", v = 2)
public final class SaveAuthenticationSessionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final NotifiedPaymentEventProcessor this$0;

    public SaveAuthenticationSessionContinuation(NotifiedPaymentEventProcessor processor, ContinuationImpl completion) {
        super(completion);
        this.this$0 = processor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        // Re-enters saveAuthenticationSession with null and this object, returning its result
        // unchanged.
        return this.this$0.saveAuthenticationSession(null, this);
    }
}
