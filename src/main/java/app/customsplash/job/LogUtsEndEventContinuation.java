/*
 * Holds the suspended state of the repository's logUtsEndEvent call. Besides label and result, it
 * keeps the call's time and display flag across suspension. invokeSuspend re-enters logUtsEndEvent
 * with this object.
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/* compiled from: CustomSplashRepository.kt */
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashRepository", f = "CustomSplashRepository.kt", l = {159,
        160}, m = "logUtsEndEvent", v = 2)
public final class LogUtsEndEventContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    // timeMillis and displayed hold the call's arguments while it is suspended.
    public long timeMillis;
    public boolean displayed;
    public final CustomSplashRepository repository;

    public LogUtsEndEventContinuation(CustomSplashRepository customSplashRepository, ContinuationImpl continuation) {
        super(continuation);
        this.repository = customSplashRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resumption of the existing call.
        this.label |= Integer.MIN_VALUE;
        return this.repository.logUtsEndEvent(0L, this, false);
    }
}
