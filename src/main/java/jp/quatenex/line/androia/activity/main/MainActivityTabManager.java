/*
 * Maps each tab of the main screen to its badge view and keeps a list of refresh tasks, each
 * updating one tab's badge or live animation. refreshBadges launches every task as its own
 * coroutine in the shared scope. A task that needs stored or server data reads it on the IO
 * dispatcher through withContext, then writes the view through showBadge. A task that suspends
 * keeps its locals in a frame, a continuation whose label names the next step, so a resumed call
 * picks up where it left off. The same scope also runs the commerce badge flow and the timeline
 * task's second launch.
 */
package jp.quatenex.line.androia.activity.main;

import android.view.View;
import android.widget.TextView;

import badge.BadgeStore;
import com.linecorp.wallet.WalletBadgeState;
import component.Components;
import coroutine.CoroutineHandle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import jp.quatenex.line.androia.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import squareserver.SquareServer;
import tab.TabType;
import timelineserver.TimelineServer;

/** The main screen's tab bar: each tab's badge, refreshed by the tab's task. */
public final class MainActivityTabManager {
    /**
     * EnumSet.allOf holds every TabType in declaration order, so the constructor maps a badge view
     * for each tab; the wrapper makes the set read-only.
     */
    public static final Set<TabType> TABS = Collections.unmodifiableSet(EnumSet.allOf(TabType.class));
    /** The largest count the square tab's badge shows. */
    private static final int MAX_BADGE_COUNT = 99;

    public final MainActivity activity;
    /**
     * Every coroutine here is launched into this one scope, which MainActivity.onDestroy cancels.
     */
    public final CoroutineHandle scope = new CoroutineHandle();
    /**
     * Launch order in refreshBadges follows this list, which grows through addRefreshBadgeTask; no
     * code here removes from it.
     */
    public final List<RefreshBadgeTask> refreshBadgeTasks = new ArrayList<>();
    private final Map<TabType, TextView> badgeViews = new EnumMap<>(TabType.class);

    /**
     * Must run after the activity's content view is set, because findViewById here looks up the
     * badge views; MainActivity calls it right after setContentView.
     */
    public MainActivityTabManager(MainActivity activity) {
        this.activity = activity;
        // Since TABS holds every TabType, showBadge's lookup always finds an entry; that entry is
        // whatever findViewById returned for the tab's badgeViewId.
        for (TabType tab : TABS) {
            badgeViews.put(tab, activity.findViewById(tab.badgeViewId));
        }
        // Four tasks are added up front, in this order: call history, wallet or mini, square,
        // timeline. CommerceTwTab instances are not added here.
        addRefreshBadgeTask(new RefreshBadgeTask.CallHistoryTab());
        addRefreshBadgeTask(new RefreshBadgeTask.WalletOrMiniTabCommon());
        addRefreshBadgeTask(new RefreshBadgeTask.SquareTab());
        addRefreshBadgeTask(new RefreshBadgeTask.TimelineTab());
        observeCommerceTwTabBadge();
    }

    public void addRefreshBadgeTask(RefreshBadgeTask task) {
        refreshBadgeTasks.add(task);
    }

    /** Runs every refresh task on the main thread. */
    public static void refreshBadges(MainActivityTabManager tabManager) {
        // Each task gets its own launch, so a task waiting on the IO dispatcher does not hold back
        // the start of the next one; tasks finish in whatever order their work completes.
        for (RefreshBadgeTask task : tabManager.refreshBadgeTasks) {
            // The lambda hands the launch's continuation to the task, so the task's return value,
            // Unit or the suspended marker, is the coroutine body's own return.
            BuildersKt.launch(tabManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> task.runOnMainThread(tabManager, continuation));
        }
    }

    /** Each value of the commerce tab's badge flag adds a task for it and refreshes the badges. */
    private void observeCommerceTwTabBadge() {
        // onEach runs the observer coroutine for every value of hasBadgeFlow, and launchIn keeps
        // collecting the flow in scope until the scope is cancelled.
        FlowKt.launchIn(FlowKt.onEach(Components.get(activity, BadgeStore.COMMERCE_TW_TAB).hasBadgeFlow, new ObserveCommerceTwTabBadgeCoroutine(this, null)), scope);
    }

    /** Shows the text on the tab's badge, or hides the badge when the text is null. */
    void showBadge(TabType tab, CharSequence text) {
        TextView badge = badgeViews.get(tab);
        // The text is set even when it is null, which clears the old text before the badge is
        // hidden.
        badge.setText(text);
        badge.setVisibility(text != null ? View.VISIBLE : View.GONE);
    }

    /** Refreshes the badge of one tab. */
    public abstract static class RefreshBadgeTask {
        /**
         * Implementations either return Unit when done, or return the suspended marker and later
         * resume continuation.
         */
        public abstract Object runOnMainThread(MainActivityTabManager tabManager, Continuation<? super Unit> continuation);

        /** The call history tab: the stored count of missed calls. */
        public static final class CallHistoryTab extends RefreshBadgeTask {
            /**
             * When true, getMissedCallCount skips the stored count and yields 0, so the badge is
             * hidden.
             */
            public boolean badgeSuppressed;

            /**
             * Runs GetMissedCallCountCoroutine on the IO dispatcher and suspends until it yields
             * the count as an Integer.
             */
            public final Object getMissedCallCount(Continuation<? super Integer> continuation) {
                return BuildersKt.withContext(Dispatchers.getIO(), new GetMissedCallCountCoroutine(this, null), continuation);
            }

            public final Object resetMissedCallCount(Continuation<? super Unit> continuation) {
                return BuildersKt.withContext(Dispatchers.getIO(), new ResetMissedCallCountCoroutine(2, null), continuation);
            }

            @Override
            public final Object runOnMainThread(MainActivityTabManager tabManager, Continuation<? super Unit> continuation) {
                RefreshMissedCallCountContinuation frame;
                // A frame whose label has the sign bit set means this call is being resumed: the
                // bit is cleared and the saved label picks the step. Any other continuation
                // belongs to the caller, so a fresh frame wraps it.
                if (continuation instanceof RefreshMissedCallCountContinuation && (((RefreshMissedCallCountContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    frame = (RefreshMissedCallCountContinuation) continuation;
                    frame.label -= Integer.MIN_VALUE;
                } else {
                    frame = new RefreshMissedCallCountContinuation(this, (ContinuationImpl) continuation);
                }
                Object result = frame.result;
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                switch (frame.label) {
                    case 0:
                        ResultKt.throwOnFailure(result);
                        // tabManager is kept in the frame because the local is lost if
                        // getMissedCallCount suspends.
                        frame.tabManager = tabManager;
                        // The label is set before the call, so a later resume enters case 1.
                        frame.label = 1;
                        result = getMissedCallCount(frame);
                        // withContext either suspends, and the marker is passed up to the launch,
                        // or returns the count directly, and the method goes on without pausing.
                        if (result == suspended) {
                            return suspended;
                        }
                        break;
                    case 1:
                        // Resumed after the IO read: the manager comes back from the frame, and a
                        // failure from the read is rethrown here.
                        tabManager = frame.tabManager;
                        ResultKt.throwOnFailure(result);
                        break;
                    default:
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                }
                int missedCallCount = ((Integer) result).intValue();
                // Example: a stored "3" shows "3"; a stored "0", a negative count or a missing
                // value gives 0 or less, and null hides the badge.
                tabManager.showBadge(TabType.CALL, missedCallCount > 0 ? String.valueOf(missedCallCount) : null);
                return Unit.INSTANCE;
            }
        }

        /** The wallet or mini tab: a badge while the stored flag is set and one of its gates holds. */
        public static class WalletOrMiniTabCommon extends RefreshBadgeTask {
            /**
             * When true, hasAnyBadge reports false and clearBadgeIfRequired resets the stored
             * flag.
             */
            public boolean badgeSuppressed;

            /**
             * Suspends while HasAnyBadgeCoroutine checks the gates and the stored flag on the IO
             * dispatcher.
             */
            public final Object hasAnyBadge(WalletBadgeState walletState, Continuation<? super Boolean> continuation) {
                return BuildersKt.withContext(Dispatchers.getIO(), new HasAnyBadgeCoroutine(this, walletState, null), continuation);
            }

            /** A suppressed badge is one the user has already seen: its stored flag is cleared. */
            public final Object clearBadgeIfRequired(WalletBadgeState walletState, Continuation<? super Unit> continuation) {
                // Without suppression nothing is cleared and the dispatcher is not switched; Unit
                // returns at once.
                if (!badgeSuppressed) {
                    return Unit.INSTANCE;
                }
                return BuildersKt.withContext(Dispatchers.getIO(), new ClearBadgeIfRequiredCoroutine(walletState, null), continuation);
            }

            @Override
            public Object runOnMainThread(MainActivityTabManager tabManager, Continuation<? super Unit> continuation) {
                // The body lives in the public static method, which takes the task as commonTab,
                // so a subclass that overrides this method can still call it.
                return runOnMainThread$suspendImpl(this, tabManager, continuation);
            }

            /**
             * There are two suspension points: the badge check (label 1), then the clear (label
             * 2). The wallet badge is written between them.
             */
            public static Object runOnMainThread$suspendImpl(WalletOrMiniTabCommon commonTab, MainActivityTabManager tabManager, Continuation<? super Unit> continuation) {
                RunOnMainThreadContinuation frame;
                if (continuation instanceof RunOnMainThreadContinuation && (((RunOnMainThreadContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    frame = (RunOnMainThreadContinuation) continuation;
                    frame.label -= Integer.MIN_VALUE;
                } else {
                    frame = new RunOnMainThreadContinuation(commonTab, (ContinuationImpl) continuation);
                }
                Object result = frame.result;
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                WalletBadgeState walletState;
                MainActivity activity;
                switch (frame.label) {
                    case 0:
                        ResultKt.throwOnFailure(result);
                        activity = tabManager.activity;
                        // The wallet state is looked up once per run and used by both the check
                        // and the clear.
                        walletState = Components.get(activity, WalletBadgeState.KEY);
                        // All four values needed after the check are saved, since the locals are
                        // lost if hasAnyBadge suspends.
                        frame.tabManager = tabManager;
                        frame.walletState = walletState;
                        frame.commonTab = commonTab;
                        frame.activity = activity;
                        frame.label = 1;
                        result = commonTab.hasAnyBadge(walletState, frame);
                        if (result == suspended) {
                            return suspended;
                        }
                        break;
                    case 1:
                        activity = frame.activity;
                        commonTab = frame.commonTab;
                        walletState = frame.walletState;
                        tabManager = frame.tabManager;
                        ResultKt.throwOnFailure(result);
                        break;
                    case 2:
                        // Resumed after the clear: only a failure from it is rethrown.
                        ResultKt.throwOnFailure(result);
                        return Unit.INSTANCE;
                    default:
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                }
                // The badge goes on TabType.WALLET: true shows the main_tab_badge_new text, false
                // hides it.
                tabManager.showBadge(TabType.WALLET, ((Boolean) result).booleanValue() ? activity.getString(R.string.main_tab_badge_new) : null);
                // The frame's references are dropped before the last step, which needs none of
                // them, so a frame waiting on the clear does not hold the activity.
                frame.tabManager = null;
                frame.walletState = null;
                frame.commonTab = null;
                frame.activity = null;
                frame.label = 2;
                // Example: when suppressed, the check returns false, the badge hides, and the
                // stored flag is reset on IO. When not suppressed, with the flag set and a gate
                // holding, the badge shows and the flag stays set.
                if (commonTab.clearBadgeIfRequired(walletState, frame) == suspended) {
                    return suspended;
                }
                return Unit.INSTANCE;
            }
        }

        /** The commerce tab: a badge while its flag is set. */
        public static final class CommerceTwTab extends RefreshBadgeTask {
            /**
             * Fixed at construction, so showing a different flag value takes a new task instance.
             */
            private final boolean enabled;

            public CommerceTwTab(boolean enabled) {
                this.enabled = enabled;
            }

            @Override
            public Object runOnMainThread(MainActivityTabManager tabManager, Continuation<? super Unit> continuation) {
                // Never suspends: the badge is set and Unit is returned on the calling thread.
                tabManager.showBadge(TabType.COMMERCE_TW, enabled ? tabManager.activity.getString(R.string.main_tab_badge_new) : null);
                return Unit.INSTANCE;
            }
        }

        /** The square tab: the badge count the server gives. */
        public static final class SquareTab extends RefreshBadgeTask {
            @Override
            public Object runOnMainThread(MainActivityTabManager tabManager, Continuation<? super Unit> continuation) {
                // Reads the count on the IO dispatcher and caps the badge at MAX_BADGE_COUNT.
                return updateGnbBadge(tabManager, Dispatchers.getIO(), MAX_BADGE_COUNT, continuation);
            }

            public final Object updateGnbBadge(MainActivityTabManager tabManager, CoroutineDispatcher dispatcher, int maxCount, Continuation<? super Unit> continuation) {
                UpdateGnbBadgeContinuation frame;
                if (continuation instanceof UpdateGnbBadgeContinuation && (((UpdateGnbBadgeContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    frame = (UpdateGnbBadgeContinuation) continuation;
                    frame.label -= Integer.MIN_VALUE;
                } else {
                    frame = new UpdateGnbBadgeContinuation(this, (ContinuationImpl) continuation);
                }
                Object result = frame.result;
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                switch (frame.label) {
                    case 0:
                        ResultKt.throwOnFailure(result);
                        frame.tabManager = tabManager;
                        frame.label = 1;
                        // The cap is applied on the IO side, so only the capped count comes back:
                        // a server count of 150 becomes 99.
                        result = BuildersKt.withContext(dispatcher, (scope, c) -> Math.min(SquareServer.getInstance().getBadgeCount(), maxCount), frame);
                        if (result == suspended) {
                            return suspended;
                        }
                        break;
                    case 1:
                        tabManager = frame.tabManager;
                        ResultKt.throwOnFailure(result);
                        break;
                    default:
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                }
                int count = ((Integer) result).intValue();
                // A count of 0 or less hides the badge; 1 to 99 is shown as its digits.
                tabManager.showBadge(TabType.SQUARE, count > 0 ? String.valueOf(count) : null);
                return Unit.INSTANCE;
            }
        }

        /** The timeline tab: an animation for each kind of live broadcast on air. */
        public static final class TimelineTab extends RefreshBadgeTask {
            @Override
            public Object runOnMainThread(MainActivityTabManager tabManager, Continuation<? super Unit> continuation) {
                // The short animation is updated in a separate coroutine on the same scope, so it
                // proceeds alongside the super one; this task's continuation waits only for the
                // super update.
                BuildersKt.launch(tabManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> updateLiveShortGnbAnimationView(tabManager, Dispatchers.getIO(), c));
                return updateLiveSuperGnbAnimationView(tabManager, Dispatchers.getIO(), continuation);
            }

            public final Object updateLiveSuperGnbAnimationView(MainActivityTabManager tabManager, CoroutineDispatcher dispatcher, Continuation<? super Unit> continuation) {
                UpdateLiveSuperGnbAnimationContinuation frame;
                if (continuation instanceof UpdateLiveSuperGnbAnimationContinuation && (((UpdateLiveSuperGnbAnimationContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    frame = (UpdateLiveSuperGnbAnimationContinuation) continuation;
                    frame.label -= Integer.MIN_VALUE;
                } else {
                    frame = new UpdateLiveSuperGnbAnimationContinuation(this, (ContinuationImpl) continuation);
                }
                Object result = frame.result;
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                switch (frame.label) {
                    case 0:
                        ResultKt.throwOnFailure(result);
                        frame.tabManager = tabManager;
                        frame.label = 1;
                        // The call runs on dispatcher, and its Boolean comes back boxed, or the
                        // marker comes back if the switch suspends.
                        result = BuildersKt.withContext(dispatcher, (scope, c) -> TimelineServer.getInstance().isLiveOnAir("super"), frame);
                        if (result == suspended) {
                            return suspended;
                        }
                        break;
                    case 1:
                        tabManager = frame.tabManager;
                        ResultKt.throwOnFailure(result);
                        break;
                    default:
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                }
                // Only the super animation view's visibility changes: VISIBLE while the server
                // reports that kind on air, GONE otherwise.
                tabManager.activity.findViewById(R.id.main_tab_timeline_live_super).setVisibility(((Boolean) result).booleanValue() ? View.VISIBLE : View.GONE);
                return Unit.INSTANCE;
            }

            public final Object updateLiveShortGnbAnimationView(MainActivityTabManager tabManager, CoroutineDispatcher dispatcher, Continuation<? super Unit> continuation) {
                UpdateLiveShortGnbAnimationContinuation frame;
                if (continuation instanceof UpdateLiveShortGnbAnimationContinuation && (((UpdateLiveShortGnbAnimationContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
                    frame = (UpdateLiveShortGnbAnimationContinuation) continuation;
                    frame.label -= Integer.MIN_VALUE;
                } else {
                    frame = new UpdateLiveShortGnbAnimationContinuation(this, (ContinuationImpl) continuation);
                }
                Object result = frame.result;
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                switch (frame.label) {
                    case 0:
                        ResultKt.throwOnFailure(result);
                        frame.tabManager = tabManager;
                        frame.label = 1;
                        result = BuildersKt.withContext(dispatcher, (scope, c) -> TimelineServer.getInstance().isLiveOnAir("short"), frame);
                        if (result == suspended) {
                            return suspended;
                        }
                        break;
                    case 1:
                        tabManager = frame.tabManager;
                        ResultKt.throwOnFailure(result);
                        break;
                    default:
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                }
                // The short animation view follows the same rule: VISIBLE while on air, GONE
                // otherwise.
                tabManager.activity.findViewById(R.id.main_tab_timeline_live_short).setVisibility(((Boolean) result).booleanValue() ? View.VISIBLE : View.GONE);
                return Unit.INSTANCE;
            }
        }
    }
}
