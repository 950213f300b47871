/*
 * Turns each Boolean that the commerce tab badge observer emits into a CommerceTwTab refresh task
 * on the tab manager, then refreshes the badges at once. invoke builds a fresh instance through
 * create, which copies the tab manager and stores the emitted flag, and then runs that instance's
 * invokeSuspend with Unit. invokeSuspend has no suspension point, so each emission is handled in a
 * single call and the lambda never returns COROUTINE_SUSPENDED.
 */
package jp.quatenex.line.androia.activity.main;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "jp.quatenex.line.androia.activity.main.MainActivityTabManager$observeCommerceTwTabBadge$1", f = "MainActivityTabManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class ObserveCommerceTwTabBadgeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivityTabManager tabManager;
    // Only create sets this, and only on the new instance. That copy is the one that runs
    // invokeSuspend, so the template instance keeps its default false.
    public boolean enabled;

    public ObserveCommerceTwTabBadgeCoroutine(MainActivityTabManager tabManager, Continuation<? super ObserveCommerceTwTabBadgeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.tabManager = tabManager;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        ObserveCommerceTwTabBadgeCoroutine observeCommerceTwTabBadgeContinuation = new ObserveCommerceTwTabBadgeCoroutine(this.tabManager, (Continuation) continuation);
        // The emitted value must be a Boolean; any other type throws ClassCastException here.
        observeCommerceTwTabBadgeContinuation.enabled = ((Boolean) value).booleanValue();
        return (Continuation<Unit>) (Continuation) observeCommerceTwTabBadgeContinuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The value is unboxed and boxed again, so a non-Boolean argument fails with
        // ClassCastException here, before create runs.
        return ((ObserveCommerceTwTabBadgeCoroutine) (Object) create(Boolean.valueOf(((Boolean) value).booleanValue()), (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        boolean enabled = this.enabled;
        ResultKt.throwOnFailure(result);
        MainActivityTabManager.RefreshBadgeTask.CommerceTwTab commerceTwTab = new MainActivityTabManager.RefreshBadgeTask.CommerceTwTab(enabled);
        // Reading the static field makes sure the tab manager class is initialized.
        MainActivityTabManager tabManager = this.tabManager;
        // The task is added before refreshBadges so that this refresh already includes it.
        tabManager.addRefreshBadgeTask(commerceTwTab);
        MainActivityTabManager.refreshBadges(tabManager);
        return Unit.INSTANCE;
    }
}
