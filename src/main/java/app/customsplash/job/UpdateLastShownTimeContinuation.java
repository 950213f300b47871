/*
 * Holds the suspended state of the data store's updateLastShownTime call. label and result keep
 * the resume point and the value resumed with, and invokeSuspend re-enters updateLastShownTime
 * with this object.
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashConfigDataStore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: CustomSplashConfigDataStore.kt */
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashConfigDataStore", f = "CustomSplashConfigDataStore.kt", l = 99, m = "updateLastShownTime", v = 2)
public final class UpdateLastShownTimeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CustomSplashConfigDataStore dataStore;

    public UpdateLastShownTimeContinuation(CustomSplashConfigDataStore customSplashConfigDataStore, ContinuationImpl continuation) {
        super(continuation);
        this.dataStore = customSplashConfigDataStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit flags a resumption, so the existing continuation is reused.
        this.label |= Integer.MIN_VALUE;
        return this.dataStore.updateLastShownTime(0L, this);
    }
}
