/*
 * Holds the suspended state of the repository's maybeDownloadCustomSplash call. Along with label
 * and result, it keeps the time and force flag across suspension. invokeSuspend hands this object
 * back to that method.
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: CustomSplashRepository.kt */
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashRepository", f = "CustomSplashRepository.kt", l = 113, m = "maybeDownloadCustomSplash", v = 2)
public final class MaybeDownloadCustomSplashContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    /**
     * timeMillis and force preserve the call's arguments while it waits.
     */
    public long timeMillis;
    public boolean force;
    public final CustomSplashRepository repository;

    public MaybeDownloadCustomSplashContinuation(CustomSplashRepository customSplashRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = customSplashRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells the call that it is resuming with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.repository.maybeDownloadCustomSplash(0L, this, false);
    }
}
