/*
 * In the first phase, copies a true font-setting visited flag from GeneralKeyValueDao into
 * FontSettingDataSource. In the second phase, if the user is logged in, asks SettingsRepository to
 * sync the phone registration setting from the server, tagged as an app migration. Each step runs
 * under runBlocking, so the upgrade thread waits for it. Both methods are resumable state
 * machines: their continuation keeps the step in label and, for the flag copy, keeps the data
 * source across suspensions.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.async.BlockingBuilders;
import app.fontsetting.FontSettingDataSource;
import app.services.ServiceLocator;
import app.settings.SettingKey;
import app.settings.SettingsRepository;
import app.settings.UpdateReason;
import app.upgradetask.UpgradeTask;

import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey;
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueDao;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Moves the font setting's visited flag from the general key-value table into FontSettingDataSource,
 * and takes the phone registration setting from the talk server when logged in.
 */
public final class AppUpgradeTaskV15_0_0 implements UpgradeTask
{
    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
        // The flag copy belongs to the database phase. The server sync waits for the second phase,
        // after every task's onUpgradeApp.
        BlockingBuilders.runBlocking((scope, continuation) -> migrateHasVisitedFontSetting(context, (Continuation) continuation));
    }

    @Override
    public final void onPostUpgradeApp(final Context context) {
        BlockingBuilders.runBlocking((scope, continuation) -> syncPhoneRegistrationSettingIfLoggedIn(context, (Continuation) continuation));
    }

    @Override
    public final void onUpgradeAppCompleted(final Context context) {
    }

    public final Object migrateHasVisitedFontSetting(final Context context, final Continuation<? super Unit> continuation) {
        MigrateFontSettingContinuation x;
        // When handed its own continuation with the sign bit of label set, the method reuses it
        // and clears the bit to recover the step. Any other continuation is wrapped in a new one.
        if (continuation instanceof MigrateFontSettingContinuation && (((MigrateFontSettingContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (MigrateFontSettingContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new MigrateFontSettingContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        final FontSettingDataSource holder;
        switch (x.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                holder = ServiceLocator.get(context, FontSettingDataSource.KEY);
                // The data source is kept on the continuation so that step 1 can use it after
                // hasVisited suspends.
                x.holder = holder;
                x.label = 1;
                // The result is a Boolean or COROUTINE_SUSPENDED. After a suspension, the Boolean
                // arrives in result at step 1.
                result = holder.hasVisited(x);
                if (result == suspended) {
                    return suspended;
                }
                break;
            }
            case 1: {
                holder = x.holder;
                ResultKt.throwOnFailure(result);
                break;
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // A visit already recorded in the new store is kept.
        if ((Boolean) result) {
            return Unit.INSTANCE;
        }
        // Only a true flag is copied. A false or missing old flag leaves the new store untouched,
        // while an old true over a new false writes true.
        if (!GeneralKeyValueDao.getBoolean(GeneralKey.HAS_VISITED_FONT_SETTING, false)) {
            return Unit.INSTANCE;
        }
        // The label is set before the write so that a suspended setHasVisited resumes at step 2,
        // which only rethrows a failure.
        x.label = 2;
        if (holder.setHasVisited(true, x) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }

    public final Object syncPhoneRegistrationSettingIfLoggedIn(final Context context, final Continuation<? super Unit> continuation) {
        SyncPhoneRegistrationContinuation x;
        // When handed its own continuation with the sign bit of label set, the method reuses it
        // and clears the bit. Otherwise it wraps the given continuation.
        if (continuation instanceof SyncPhoneRegistrationContinuation && (((SyncPhoneRegistrationContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (SyncPhoneRegistrationContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new SyncPhoneRegistrationContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                final SettingsRepository repository = ServiceLocator.get(context, SettingsRepository.KEY);
                // When logged out, the method returns without contacting the server.
                if (!repository.isLoggedIn()) {
                    return Unit.INSTANCE;
                }
                x.label = 1;
                // The reason text names the version this migration belongs to. A suspended sync
                // resumes at step 1.
                if (repository.syncFromServer(SettingKey.PHONE_REGISTRATION, new UpdateReason(UpdateReason.Source.APP_MIGRATION, "App upgrade to 15.0.0"), x) == suspended) {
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
