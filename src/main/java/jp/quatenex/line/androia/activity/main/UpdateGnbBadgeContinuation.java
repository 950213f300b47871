/*
 * Holds the paused state of SquareTab.updateGnbBadge so the coroutine can carry on after its
 * single suspension point. On resume, invokeSuspend stores the incoming value, flags the label and
 * calls updateGnbBadge again with this continuation.
 */
package jp.quatenex.line.androia.activity.main;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.activity.main.MainActivityTabManager$RefreshBadgeTask$SquareTab", f = "MainActivityTabManager.kt", l = {1035}, m = "updateGnbBadge", v = 2)
public final class UpdateGnbBadgeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MainActivityTabManager.RefreshBadgeTask.SquareTab squareTab;
    // Saved before suspending so the method can use it again once resumed.
    public MainActivityTabManager tabManager;

    public UpdateGnbBadgeContinuation(MainActivityTabManager.RefreshBadgeTask.SquareTab squareTab, ContinuationImpl continuation) {
        super(continuation);
        this.squareTab = squareTab;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the state machine that this continuation is being resumed.
        this.label |= Integer.MIN_VALUE;
        // The placeholder arguments are passed only to match the signature; this continuation
        // carries the state.
        return this.squareTab.updateGnbBadge(null, null, 0, this);
    }
}
