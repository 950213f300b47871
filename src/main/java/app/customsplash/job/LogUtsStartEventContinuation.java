/*
 * Holds the suspended state of the repository's logUtsStartEvent call. label and result track the
 * resume point and value, and invokeSuspend re-enters logUtsStartEvent with this object.
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: CustomSplashRepository.kt */
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashRepository", f = "CustomSplashRepository.kt", l = {150,
        151}, m = "logUtsStartEvent", v = 2)
public final class LogUtsStartEventContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CustomSplashRepository repository;

    public LogUtsStartEventContinuation(CustomSplashRepository customSplashRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = customSplashRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this object as a resumption, so the call reuses it instead of
        // creating another.
        this.label |= Integer.MIN_VALUE;
        return this.repository.logUtsStartEvent(this);
    }
}
