/*
 * In the second phase, if the user is logged in, asks SettingsRepository to sync the home
 * notification setting from the server, tagged as an app migration. The other phases do nothing.
 * The sync runs under runBlocking, so the upgrade thread waits for it.
 * syncHomeNotificationSettingsIfLoggedIn is a two-step resumable state machine: step 0 checks the
 * login and starts the sync, and step 1 continues after the sync has suspended.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.async.BlockingBuilders;
import app.services.ServiceLocator;
import app.settings.SettingKey;
import app.settings.SettingsRepository;
import app.settings.UpdateReason;
import app.upgradetask.UpgradeTask;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Takes the home notification setting from the talk server when logged in.
 */
public final class AppUpgradeTaskV26_2_0 implements UpgradeTask
{
    /**
     * There is no database step, so this task changes nothing in the first phase.
     */
    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public final void onPostUpgradeApp(final Context context) {
        // This runs after every task's onUpgradeApp has finished.
        BlockingBuilders.runBlocking((scope, continuation) -> syncHomeNotificationSettingsIfLoggedIn(context, (Continuation) continuation));
    }

    @Override
    public final void onUpgradeAppCompleted(final Context context) {
    }

    public final Object syncHomeNotificationSettingsIfLoggedIn(final Context context, final Continuation<? super Unit> continuation) {
        SyncHomeNotificationContinuation x;
        // When handed its own continuation with the sign bit of label set, the method reuses it
        // and clears the bit. Otherwise it wraps the given continuation.
        if (continuation instanceof SyncHomeNotificationContinuation && (((SyncHomeNotificationContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (SyncHomeNotificationContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new SyncHomeNotificationContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                final SettingsRepository repository = ServiceLocator.get(context, SettingsRepository.KEY);
                // When logged out, the method returns without contacting the server, and the
                // setting is not synced on a later start either.
                if (!repository.isLoggedIn()) {
                    return Unit.INSTANCE;
                }
                x.label = 1;
                // The reason text names the version this migration belongs to. A suspended sync
                // resumes at step 1.
                if (repository.syncFromServer(SettingKey.HOME_NOTIFICATION, new UpdateReason(UpdateReason.Source.APP_MIGRATION, "App upgrade to 26.2.0"), x) == suspended) {
                    return suspended;
                }
                break;
            }
            case 1: {
                // A failed sync is rethrown to the caller of runBlocking.
                ResultKt.throwOnFailure(result);
                break;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
