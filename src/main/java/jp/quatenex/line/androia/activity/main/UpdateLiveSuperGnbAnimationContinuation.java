/*
 * Holds the paused state of TimelineTab.updateLiveSuperGnbAnimationView so the coroutine can carry
 * on after its one suspension point. On resume, invokeSuspend records the incoming value, flags
 * the label and calls the method again with this continuation.
 */
package jp.quatenex.line.androia.activity.main;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.activity.main.MainActivityTabManager$RefreshBadgeTask$TimelineTab", f = "MainActivityTabManager.kt", l = {1090}, m = "updateLiveSuperGnbAnimationView", v = 2)
public final class UpdateLiveSuperGnbAnimationContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MainActivityTabManager.RefreshBadgeTask.TimelineTab timelineTab;
    // Kept across the pause so the resumed method can use the same manager.
    public MainActivityTabManager tabManager;

    public UpdateLiveSuperGnbAnimationContinuation(MainActivityTabManager.RefreshBadgeTask.TimelineTab timelineTab, ContinuationImpl continuation) {
        super(continuation);
        this.timelineTab = timelineTab;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the state machine that this continuation is being resumed.
        this.label |= Integer.MIN_VALUE;
        // The null arguments only fill the signature; the resumed call reads its state from this
        // continuation.
        return this.timelineTab.updateLiveSuperGnbAnimationView(null, null, this);
    }
}
