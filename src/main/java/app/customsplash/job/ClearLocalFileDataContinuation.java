/*
 * Holds the suspended state of the data store's clearLocalFileData call. label and result record
 * where it stopped and what it resumed with, and invokeSuspend hands this object back to
 * clearLocalFileData.
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashConfigDataStore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: CustomSplashConfigDataStore.kt */
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashConfigDataStore", f = "CustomSplashConfigDataStore.kt", l = 105, m = "clearLocalFileData", v = 2)
public final class ClearLocalFileDataContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CustomSplashConfigDataStore dataStore;

    public ClearLocalFileDataContinuation(CustomSplashConfigDataStore customSplashConfigDataStore, ContinuationImpl continuation) {
        super(continuation);
        this.dataStore = customSplashConfigDataStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags that this continuation is being resumed, so it is not replaced.
        this.label |= Integer.MIN_VALUE;
        return this.dataStore.clearLocalFileData(this);
    }
}
