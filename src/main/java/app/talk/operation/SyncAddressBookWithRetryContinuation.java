/*
 * Preserves NotifiedRegisterUserProcessor.syncAddressBookWithRetry between suspensions, holding a
 * String, a RegisterUserState and three ints in its fields, the reached step in label and the
 * resumed value in result. invokeSuspend re-enters the method with this object so it can pick up
 * where it paused.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.NOTIFIED_REGISTER_USER", f = "NOTIFIED_REGISTER_USER.kt", l = { 116, 120 }, m = "syncAddressBookWithRetry", v = 2)
public final class SyncAddressBookWithRetryContinuation extends ContinuationImpl
{
    public String L$0;
    public NotifiedRegisterUserProcessor.RegisterUserState L$1;
    public int I$0;
    public int I$1;
    public int I$2;
    public int label;
    public Object result;
    public final NotifiedRegisterUserProcessor this$0;
    
    public SyncAddressBookWithRetryContinuation(final NotifiedRegisterUserProcessor notifiedRegisterUserProcessor, final ContinuationImpl completion) {
        this$0 = notifiedRegisterUserProcessor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit in label marks a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.syncAddressBookWithRetry(null, this);
    }
}
