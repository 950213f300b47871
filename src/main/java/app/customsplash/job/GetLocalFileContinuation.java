/*
 * Holds the suspended state of the repository's getLocalFile call. label and result keep the
 * resume point and value, and invokeSuspend re-enters getLocalFile with this object.
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: CustomSplashRepository.kt */
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashRepository", f = "CustomSplashRepository.kt", l = 170, m = "getLocalFile", v = 2)
public final class GetLocalFileContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CustomSplashRepository repository;

    public GetLocalFileContinuation(CustomSplashRepository customSplashRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = customSplashRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells the state machine that this is a resumption of an existing call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getLocalFile(this);
    }
}
