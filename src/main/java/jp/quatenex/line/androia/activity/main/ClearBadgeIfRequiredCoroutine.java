/*
 * A suspend block that clearBadgeIfRequired runs on the IO dispatcher; it resets the wallet
 * state's stored badge flag and returns Unit. invoke makes a fresh instance through create with
 * the caller's continuation and runs its single step at once, since the block never suspends.
 */
package jp.quatenex.line.androia.activity.main;

import com.linecorp.wallet.WalletBadgeState;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.quatenex.line.androia.activity.main.MainActivityTabManager$RefreshBadgeTask$WalletOrMiniTabCommon$clearBadgeIfRequired$2", f = "MainActivityTabManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class ClearBadgeIfRequiredCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WalletBadgeState walletState;

    // The 2 given to the superclass is the block's arity: a scope and a continuation.
    public ClearBadgeIfRequiredCoroutine(WalletBadgeState walletState, Continuation<? super ClearBadgeIfRequiredCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.walletState = walletState;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each create call yields a new instance that shares the same wallet state, so every run
        // clears the same badge store.
        ClearBadgeIfRequiredCoroutine clearBadgeIfRequiredContinuation = new ClearBadgeIfRequiredCoroutine(this.walletState, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) clearBadgeIfRequiredContinuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The value here is the coroutine scope; it is cast only to fit create and is never read,
        // and the step then starts with Unit as its result.
        return ((ClearBadgeIfRequiredCoroutine) (Object) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the step was resumed with a failure; the Unit passed by invoke always goes
        // through.
        ResultKt.throwOnFailure(result);
        // Only the stored flag is reset. Running this again is harmless because the flag just
        // stays false.
        this.walletState.badgeStore.setHasBadge(false);
        return Unit.INSTANCE;
    }
}
