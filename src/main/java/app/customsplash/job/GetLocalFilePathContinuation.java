/*
 * Holds the suspended state of the repository's getLocalFilePath call. label and result store the
 * resume point and the value resumed with, and invokeSuspend passes this object back into
 * getLocalFilePath.
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: CustomSplashRepository.kt */
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashRepository", f = "CustomSplashRepository.kt", l = 137, m = "getLocalFilePath", v = 2)
public final class GetLocalFilePathContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CustomSplashRepository repository;

    public GetLocalFilePathContinuation(CustomSplashRepository customSplashRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = customSplashRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this continuation as resuming rather than starting anew.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getLocalFilePath(this);
    }
}
