/*
 * Holds the suspended state of the repository's clearFileCache call. label and result carry the
 * resume point and the resumed value, and invokeSuspend re-enters clearFileCache with this same
 * object.
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: CustomSplashRepository.kt */
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashRepository", f = "CustomSplashRepository.kt", l = 141, m = "clearFileCache", v = 2)
public final class ClearFileCacheContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CustomSplashRepository repository;

    public ClearFileCacheContinuation(CustomSplashRepository customSplashRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = customSplashRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this object as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.clearFileCache(this);
    }
}
