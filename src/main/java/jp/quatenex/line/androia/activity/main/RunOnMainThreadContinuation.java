/*
 * Holds the paused state of WalletOrMiniTabCommon.runOnMainThread$suspendImpl so the coroutine can
 * carry on after either of its two suspension points. The method fills the fields before it
 * pauses. On resume, invokeSuspend stores the incoming value, flags the label and calls the same
 * static method again with this object as its continuation.
 */
package jp.quatenex.line.androia.activity.main;

import com.linecorp.wallet.WalletBadgeState;

import coroutine.CoroutineHandle;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.activity.main.MainActivityTabManager$RefreshBadgeTask$WalletOrMiniTabCommon", f = "MainActivityTabManager.kt", l = {1234, 1238}, m = "runOnMainThread$suspendImpl", v = 2)
public final class RunOnMainThreadContinuation extends ContinuationImpl {
    public Object result;
    // Selects which suspension point to continue from; the high bit set in invokeSuspend marks a
    // resumed call, not a fresh one.
    public int label;
    // These fields keep the method's locals alive across a pause, since its stack frame is gone
    // when it suspends.
    public CoroutineHandle scope;
    public MainActivityTabManager tabManager;
    public final MainActivityTabManager.RefreshBadgeTask.WalletOrMiniTabCommon walletOrMiniTab;
    public WalletBadgeState walletState;
    public MainActivityTabManager.RefreshBadgeTask.WalletOrMiniTabCommon commonTab;
    public MainActivity activity;

    public RunOnMainThreadContinuation(MainActivityTabManager.RefreshBadgeTask.WalletOrMiniTabCommon walletOrMiniTab, ContinuationImpl continuation) {
        super(continuation);
        this.walletOrMiniTab = walletOrMiniTab;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the state machine that this continuation is being resumed.
        this.label |= Integer.MIN_VALUE;
        // Passing this continuation lets the method restore its saved fields instead of starting
        // over.
        return MainActivityTabManager.RefreshBadgeTask.WalletOrMiniTabCommon.runOnMainThread$suspendImpl(this.walletOrMiniTab, null, this);
    }
}
