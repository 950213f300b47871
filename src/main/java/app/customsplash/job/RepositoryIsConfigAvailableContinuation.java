/*
 * Holds the suspended state of the repository's isCustomSplashConfigAvailable call. label and
 * result keep where it stopped and what it resumed with, and invokeSuspend re-enters the method
 * with this object.
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: CustomSplashRepository.kt */
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashRepository", f = "CustomSplashRepository.kt", l = 108, m = "isCustomSplashConfigAvailable", v = 2)
public final class RepositoryIsConfigAvailableContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CustomSplashRepository repository;

    public RepositoryIsConfigAvailableContinuation(CustomSplashRepository customSplashRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = customSplashRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks a resumption, so the existing continuation is reused.
        this.label |= Integer.MIN_VALUE;
        return this.repository.isCustomSplashConfigAvailable(this);
    }
}
