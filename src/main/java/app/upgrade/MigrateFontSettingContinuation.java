/*
 * Holds the suspended state of the task's migrateHasVisitedFontSetting call: the resume result,
 * the state label and the font setting data source it keeps across suspension. invokeSuspend
 * stores the result, flags the label and hands this object back to that method.
 */
package app.upgrade;

import app.fontsetting.FontSettingDataSource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.upgrade.task.AppUpgradeTaskV15_0_0", f = "AppUpgradeTaskV15_0_0.kt", l = { 55, 56 }, m = "migrateHasVisitedFontSetting", v = 2)
public final class MigrateFontSettingContinuation extends ContinuationImpl
{
    // Kept across a suspension so the data source is still available when the method resumes.
    public FontSettingDataSource holder;
    public Object result;
    public int label;
    public final AppUpgradeTaskV15_0_0 task;
    
    public MigrateFontSettingContinuation(final AppUpgradeTaskV15_0_0 task, final ContinuationImpl continuation) {
        super(continuation);
        this.task = task;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        final int label = this.label;
        this.result = result;
        // The sign bit marks this call as a resumption of the suspended method.
        this.label = (Integer.MIN_VALUE | label);
        return this.task.migrateHasVisitedFontSetting(null, this);
    }
}
