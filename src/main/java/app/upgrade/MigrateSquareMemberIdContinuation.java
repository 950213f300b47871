/*
 * Holds the suspended state of the task's migrateSquareRecentlyJoinedMyMemberId call: its resume
 * result, state label and the key-value store kept across suspension. invokeSuspend records the
 * result, flags the label and re-enters the method with this object.
 */
package app.upgrade;

import app.keyvaluestore.KeyValueStore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.upgrade.task.AppUpgradeTaskV14_0_0", f = "AppUpgradeTaskV14_0_0.kt", l = { 46, 56 }, m = "migrateSquareRecentlyJoinedMyMemberId", v = 2)
public final class MigrateSquareMemberIdContinuation extends ContinuationImpl
{
    // Saved before a suspension so the method keeps working on the same store after it resumes.
    public KeyValueStore store;
    public Object result;
    public int label;
    public final AppUpgradeTaskV14_0_0 task;
    
    public MigrateSquareMemberIdContinuation(final AppUpgradeTaskV14_0_0 task, final ContinuationImpl continuation) {
        super(continuation);
        this.task = task;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        final int label = this.label;
        this.result = result;
        // The sign bit marks this call as a resumption of the suspended method.
        this.label = (Integer.MIN_VALUE | label);
        return this.task.migrateSquareRecentlyJoinedMyMemberId(null, this);
    }
}
