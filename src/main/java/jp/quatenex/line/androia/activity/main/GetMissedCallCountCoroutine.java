/*
 * Reads the call tab's missed-call count from PreferenceStore for
 * CallHistoryTab.getMissedCallCount, which runs it on the IO dispatcher. The count comes back
 * boxed as an Integer. The instance holds the tab only to check badgeSuppressed. create copies
 * that reference into a fresh instance for each run, and invoke starts it at once. Because the
 * block never suspends, its value is the result of the call.
 */
package jp.quatenex.line.androia.activity.main;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import preference.PreferenceStore;

import preferencekey.PreferenceKey;

@DebugMetadata(c = "jp.quatenex.line.androia.activity.main.MainActivityTabManager$RefreshBadgeTask$CallHistoryTab$getMissedCallCount$2", f = "MainActivityTabManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class GetMissedCallCountCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivityTabManager.RefreshBadgeTask.CallHistoryTab callHistoryTab;

    public GetMissedCallCountCoroutine(MainActivityTabManager.RefreshBadgeTask.CallHistoryTab callHistoryTab, Continuation<? super GetMissedCallCountCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.callHistoryTab = callHistoryTab;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        GetMissedCallCountCoroutine getMissedCallCountContinuation = new GetMissedCallCountCoroutine(this.callHistoryTab, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) getMissedCallCountContinuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // value is cast to CoroutineScope only to fit create and is not used afterwards.
        return ((GetMissedCallCountCoroutine) (Object) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure result; the Unit passed by invoke goes through.
        ResultKt.throwOnFailure(result);
        int missedCallCount = 0;
        // A suppressed badge skips the preference read, so the count stays 0.
        if (!this.callHistoryTab.badgeSuppressed) {
            PreferenceStore preferenceStore = PreferenceStore.getInstance();
            PreferenceKey preferenceKey = PreferenceKey.APP_CALLHISTORY_TAB_BADGECOUNT;
            try {
                // The count is stored as a string. For example, "3" yields 3 and "-2" yields -2,
                // since nothing clamps the value. A null, empty or non-numeric value throws here
                // and leaves 0.
                missedCallCount = Integer.parseInt(preferenceStore.getString(null, preferenceKey, null));
            } catch (Exception e) {
                // A missing or malformed stored count means no missed calls.
            }
        }
        // The count is boxed because invokeSuspend returns Object; CallHistoryTab unboxes it once
        // withContext returns.
        return new Integer(missedCallCount);
    }
}
