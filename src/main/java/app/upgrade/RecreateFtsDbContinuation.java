/*
 * Holds the suspended state of the task's recreateFtsDB call: the resume result, the state label
 * and the full-text-search database manager it needs after resuming. invokeSuspend records the
 * result, flags the label and calls back into recreateFtsDB.
 */
package app.upgrade;

import app.fts.FtsDatabaseManager;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.upgrade.task.AppUpgradeTaskV13_3_0", f = "AppUpgradeTaskV13_3_0.kt", l = { 30 }, m = "recreateFtsDB", v = 2)
public final class RecreateFtsDbContinuation extends ContinuationImpl
{
    // Kept across the suspension so the same database manager is used once the method resumes.
    public FtsDatabaseManager ftsDatabase;
    public Object result;
    public int label;
    public final AppUpgradeTaskV13_3_0 task;
    
    public RecreateFtsDbContinuation(final AppUpgradeTaskV13_3_0 task, final ContinuationImpl continuation) {
        super(continuation);
        this.task = task;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        final int label = this.label;
        this.result = result;
        // The sign bit marks this call as a resumption of the suspended method.
        this.label = (Integer.MIN_VALUE | label);
        return this.task.recreateFtsDB(null, this);
    }
}
