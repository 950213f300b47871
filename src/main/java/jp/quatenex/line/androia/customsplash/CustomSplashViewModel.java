/*
 * Decides whether to show the custom splash in two suspending steps: it first asks the repository
 * whether a config is available and, only if so, reads the first value of the repository's data
 * store and checks its last shown time against a 24-hour interval. Each suspending method keeps
 * its progress in a continuation frame, so a suspended call later resumes at the step after the
 * one that suspended.
 */
package jp.quatenex.line.androia.customsplash;

import app.customsplash.job.ShouldShowCustomSplashContinuation;
import app.customsplash.job.ViewModelIsConfigAvailableContinuation;

import java.util.concurrent.TimeUnit;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowKt;

import x8.b_2;

/** Decides whether the splash screen shows the downloaded custom splash. */
public final class CustomSplashViewModel {
    /** The custom splash shows at most once in this time. */
    public static final long SHOW_INTERVAL_MILLIS = TimeUnit.HOURS.toMillis(24);
    /**
     * Serves both the availability check and the data store that holds the last shown time.
     */
    public final CustomSplashRepository repository;

    public CustomSplashViewModel(CustomSplashRepository repository) {
        this.repository = repository;
    }

    /** True when a custom splash is downloaded and was not shown within SHOW_INTERVAL_MILLIS. */
    public final Object shouldShowCustomSplash(Continuation<? super Boolean> continuation) {
        ShouldShowCustomSplashContinuation frame;
        // A frame whose label has the sign bit set is this method's own frame being resumed, and
        // the bit is cleared so that label names the step again; any other continuation gets a new
        // frame wrapping it.
        if (continuation instanceof ShouldShowCustomSplashContinuation && (((ShouldShowCustomSplashContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ShouldShowCustomSplashContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ShouldShowCustomSplashContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = frame.result;
        // Label 0 starts the check, 1 resumes with the availability Boolean in result, and 2
        // resumes with the b_2 read from the data store in result.
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.label = 1;
                result = isCustomSplashConfigAvailable(frame);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return isDue((b_2) result);
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // With no config available the answer is false, and the data store is not read.
        if (!((Boolean) result).booleanValue()) {
            return Boxing.boxBoolean(false);
        }
        frame.label = 2;
        result = FlowKt.first(repository.dataStore.store.getData(), frame);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        return isDue((b_2) result);
    }

    /**
     * Example: last shown 25 hours ago gives 25 h ≥ 24 h, so true; 1 hour ago gives false; no
     * stored time gives true; a stored time ahead of the clock gives a negative difference, so
     * false.
     */
    private static Boolean isDue(b_2 preferences) {
        Long lastShownTime = preferences.get(CustomSplashConfigDataStore.LAST_SHOWN_TIME_KEY);
        return Boxing.boxBoolean(lastShownTime == null || System.currentTimeMillis() - lastShownTime >= SHOW_INTERVAL_MILLIS);
    }

    /**
     * Passes the repository's answer through unchanged, suspending and resuming at step 1 the same
     * way shouldShowCustomSplash does.
     */
    public final Object isCustomSplashConfigAvailable(Continuation<? super Boolean> continuation) {
        ViewModelIsConfigAvailableContinuation frame;
        if (continuation instanceof ViewModelIsConfigAvailableContinuation && (((ViewModelIsConfigAvailableContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ViewModelIsConfigAvailableContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ViewModelIsConfigAvailableContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.label = 1;
                result = repository.isCustomSplashConfigAvailable(frame);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return result;
    }
}
