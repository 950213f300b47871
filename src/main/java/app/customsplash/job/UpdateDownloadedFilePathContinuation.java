/*
 * Holds the suspended state of the data store's updateDownloadedFilePath call. label and result
 * record the resume point and value, and invokeSuspend re-enters that method with this object.
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashConfigDataStore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: CustomSplashConfigDataStore.kt */
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashConfigDataStore", f = "CustomSplashConfigDataStore.kt", l = 93, m = "updateDownloadedFilePath", v = 2)
public final class UpdateDownloadedFilePathContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CustomSplashConfigDataStore dataStore;

    public UpdateDownloadedFilePathContinuation(CustomSplashConfigDataStore customSplashConfigDataStore, ContinuationImpl continuation) {
        super(continuation);
        this.dataStore = customSplashConfigDataStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption. The null path argument is passed as it stands alongside
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.dataStore.updateDownloadedFilePath(null, this);
    }
}
