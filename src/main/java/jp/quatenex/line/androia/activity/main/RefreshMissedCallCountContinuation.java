/*
 * Keeps what runOnMainThread needs across a suspension: the tab task, the tab manager and the
 * label of its state machine. When the coroutine resumes, invokeSuspend stores the result and
 * re-enters runOnMainThread with this frame.
 */
package jp.quatenex.line.androia.activity.main;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The saved frame of MainActivityTabManager.RefreshBadgeTask.CallHistoryTab.runOnMainThread. */
public final class RefreshMissedCallCountContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MainActivityTabManager.RefreshBadgeTask.CallHistoryTab callHistoryTab;
    public MainActivityTabManager tabManager;

    public RefreshMissedCallCountContinuation(MainActivityTabManager.RefreshBadgeTask.CallHistoryTab callHistoryTab, ContinuationImpl continuation) {
        super(continuation);
        this.callHistoryTab = callHistoryTab;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells runOnMainThread that this frame is a resumption to reuse, not a
        // caller's continuation.
        this.label |= Integer.MIN_VALUE;
        return this.callHistoryTab.runOnMainThread(null, this);
    }
}
