/*
 * Decides on the IO dispatcher, for WalletOrMiniTabCommon.hasAnyBadge, whether the wallet tab
 * shows its badge. It reads the tab's badgeSuppressed flag and the wallet state's context,
 * providers and badge store. The boxed Boolean it returns becomes the badge text, or a hidden
 * badge, in the tab's refresh. create makes a fresh instance holding the same tab and wallet state
 * for every run, and invoke runs it at once because the block never suspends.
 */
package jp.quatenex.line.androia.activity.main;

import android.content.Context;

import badge.BadgeStore;

import com.linecorp.wallet.WalletBadgeState;

import com.linecorp.wallet.WalletTabFragment;

import component.Components;

import config.ConfigComponent;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.quatenex.line.androia.activity.main.MainActivityTabManager$RefreshBadgeTask$WalletOrMiniTabCommon$hasAnyBadge$2", f = "MainActivityTabManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class HasAnyBadgeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Read only for its badgeSuppressed flag, once per run.
    public final MainActivityTabManager.RefreshBadgeTask.WalletOrMiniTabCommon commonTabState;
    // Supplies the context for the config lookup, the profile and account providers, the
    // badge-target check and the badge store.
    public final WalletBadgeState walletState;

    public HasAnyBadgeCoroutine(MainActivityTabManager.RefreshBadgeTask.WalletOrMiniTabCommon commonTabState, WalletBadgeState walletState, Continuation<? super HasAnyBadgeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.commonTabState = commonTabState;
        this.walletState = walletState;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        HasAnyBadgeCoroutine hasAnyBadgeContinuation = new HasAnyBadgeCoroutine(this.commonTabState, this.walletState, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) hasAnyBadgeContinuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The scope argument is cast only to fit create and is not read.
        return ((HasAnyBadgeCoroutine) (Object) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure result; invoke's Unit goes through.
        ResultKt.throwOnFailure(result);
        boolean badgeSuppressed = this.commonTabState.badgeSuppressed;
        int badgeCount;
        // A suppressed badge always reports false, without consulting config or the badge store.
        if (!badgeSuppressed) {
            WalletBadgeState walletState = this.walletState;
            Context context = walletState.context;
            BadgeStore badgeStore = walletState.badgeStore;
            // Three gates are tried in order: wallet enabled in config, wallet available for the
            // profile's country and the account's region, or the state being a badge target. The
            // first that holds lets the stored flag decide. The profile and account are read only
            // when the config gate fails.
            if (Components.get(context, ConfigComponent.KEY).getConfig().getWalletConfig().isEnabled()) {
                // Example: with the wallet enabled and the store's flag set this gives 1, so the
                // method returns true; the same config with the flag clear gives 0 and false.
                badgeCount = badgeStore.hasBadge() ? 1 : 0;
            } else if (WalletTabFragment.Companion.isWalletAvailable(walletState.profileProvider.getProfile().countryCode, walletState.accountProvider.getAccount().getRegionCode())) {
                badgeCount = badgeStore.hasBadge() ? 1 : 0;
            } else if (walletState.isBadgeTarget()) {
                // Reached only when the config is off and isWalletAvailable returned false for the
                // country and region codes.
                badgeCount = badgeStore.hasBadge() ? 1 : 0;
            } else {
                // None of the gates holds, so no badge is shown even if the store has one.
                badgeCount = 0;
            }
        } else {
            badgeCount = 0;
        }
        // badgeCount is only ever 0 or 1, so this is the stored flag after the gates.
        return badgeCount > 0;
    }
}
