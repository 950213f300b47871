/*
 * Resets the call-history tab badge count kept in the preference store to zero when run as a
 * coroutine block. invoke creates a fresh instance and runs its invokeSuspend, which writes the
 * preference and returns Unit without suspending.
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

@DebugMetadata(c = "jp.quatenex.line.androia.activity.main.MainActivityTabManager$RefreshBadgeTask$CallHistoryTab$resetMissedCallCount$2", f = "MainActivityTabManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class ResetMissedCallCountCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public ResetMissedCallCountCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // A fresh instance is made on each call. The value argument is ignored and the arity is
        // always 2.
        return (Continuation<Unit>) (Continuation) new ResetMissedCallCountCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The value must be a CoroutineScope or the cast throws ClassCastException; the scope is
        // not used after that.
        return ((ResetMissedCallCountCoroutine) (Object) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the result is rethrown here, before anything is written.
        ResultKt.throwOnFailure(result);
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        PreferenceKey preferenceKey = PreferenceKey.APP_CALLHISTORY_TAB_BADGECOUNT;
        // The count is written as the string "0", the same form the missed-call reader parses, so
        // the next read yields 0 without reaching its parse-failure path.
        preferenceStore.putString(null, preferenceKey, String.valueOf(0));
        // There is no suspension point, so the write has finished by the time the block returns.
        return Unit.INSTANCE;
    }
}
