/*
 * Holds the suspended state of the task's syncPhoneRegistrationSettingIfLoggedIn call, keeping
 * only its resume result and state label. invokeSuspend records the result, flags the label and
 * re-enters that method with this object.
 */
package app.upgrade;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.upgrade.task.AppUpgradeTaskV15_0_0", f = "AppUpgradeTaskV15_0_0.kt", l = { 68 }, m = "syncPhoneRegistrationSettingIfLoggedIn", v = 2)
public final class SyncPhoneRegistrationContinuation extends ContinuationImpl
{
    public Object result;
    public int label;
    public final AppUpgradeTaskV15_0_0 task;
    
    public SyncPhoneRegistrationContinuation(final AppUpgradeTaskV15_0_0 task, final ContinuationImpl continuation) {
        super(continuation);
        this.task = task;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        final int label = this.label;
        this.result = result;
        // The sign bit marks this call as a resumption of the suspended method.
        this.label = (Integer.MIN_VALUE | label);
        // Returns whatever the re-entered method returns, either its final value or a signal that
        // it has suspended again.
        return this.task.syncPhoneRegistrationSettingIfLoggedIn(null, this);
    }
}
