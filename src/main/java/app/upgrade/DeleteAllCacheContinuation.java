/*
 * Holds the suspended state of the task's deleteAllCache call: the value it was resumed with, its
 * state label and the cache object it needs after resuming. invokeSuspend stores the result, flags
 * the label and re-enters deleteAllCache with this object.
 */
package app.upgrade;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.upgrade.task.AppUpgradeTaskV14_20_1", f = "AppUpgradeTaskV14_20_1.kt", l = { 28 }, m = "deleteAllCache", v = 2)
public final class DeleteAllCacheContinuation extends ContinuationImpl
{
    // Kept here across the suspension so the same cache object is at hand when the method resumes.
    public com.bumptech.glide.c_2 cache;
    public Object result;
    public int label;
    public final AppUpgradeTaskV14_20_1 task;
    
    public DeleteAllCacheContinuation(final AppUpgradeTaskV14_20_1 task, final ContinuationImpl continuation) {
        super(continuation);
        this.task = task;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        final int label = this.label;
        this.result = result;
        // The sign bit marks this call as a resumption of the suspended method.
        this.label = (Integer.MIN_VALUE | label);
        return this.task.deleteAllCache(null, this);
    }
}
