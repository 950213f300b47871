/*
 * Keeps NotifiedRegisterUserProcessor.registerUserByPhoneNumber resumable. A String and a boolean
 * it needs after the pause sit in L$0 and Z$0, the step sits in label and the incoming value in
 * result, and invokeSuspend calls the method again with this object.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.NOTIFIED_REGISTER_USER", f = "NOTIFIED_REGISTER_USER.kt", l = { 91 }, m = "registerUserByPhoneNumber", v = 2)
public final class RegisterUserByPhoneNumberContinuation extends ContinuationImpl
{
    public String L$0;
    public boolean Z$0;
    public int label;
    public Object result;
    public final NotifiedRegisterUserProcessor this$0;
    
    public RegisterUserByPhoneNumberContinuation(final NotifiedRegisterUserProcessor notifiedRegisterUserProcessor, final ContinuationImpl completion) {
        this$0 = notifiedRegisterUserProcessor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // With the sign bit set, the call is a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.registerUserByPhoneNumber(null, null, this, false);
    }
}
