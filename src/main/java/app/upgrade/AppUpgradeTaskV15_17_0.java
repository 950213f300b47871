/*
 * Copies the message count badge type from GeneralKeyValueDao into a KeyValueStore named
 * "chat_list", under BADGE_TYPE. The copy happens only when the new store lacks the value and the
 * old table has it. It runs under runBlocking in the first phase, so the upgrade waits for it.
 * migrateMessageCountBadgeType is a resumable state machine: its continuation keeps the store and
 * a step label, step 1 continues after the read and step 2 after the write.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.async.BlockingBuilders;
import app.keyvaluestore.KeyValueStore;
import app.upgradetask.UpgradeTask;

import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey;
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueDao;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Moves the message count badge type from the general key-value table into the "chat_list" store.
 */
public final class AppUpgradeTaskV15_17_0 implements UpgradeTask
{
    /**
     * These are the store name and the key the value gets in it; in the old table the value is
     * found through GeneralKey.MESSAGE_COUNT_BADGE_TYPE.
     */
    static final String CHAT_LIST_STORE = "chat_list";
    static final String BADGE_TYPE = "message_count_badge_type";

    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
        BlockingBuilders.runBlocking((scope, continuation) -> migrateMessageCountBadgeType(context, (Continuation) continuation));
    }

    @Override
    public final void onPostUpgradeApp(final Context context) {
    }

    @Override
    public final void onUpgradeAppCompleted(final Context context) {
    }

    public final Object migrateMessageCountBadgeType(final Context context, final Continuation<? super Unit> continuation) {
        MigrateMessageCountBadgeContinuation x;
        // When handed its own continuation with the sign bit of label set, the method reuses it
        // and clears the bit to get the step. Any other continuation is wrapped in a new one.
        if (continuation instanceof MigrateMessageCountBadgeContinuation && (((MigrateMessageCountBadgeContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (MigrateMessageCountBadgeContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new MigrateMessageCountBadgeContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        final KeyValueStore store;
        switch (x.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // The store is kept on the continuation so that step 1 can use it after getString
                // suspends.
                store = new KeyValueStore(context, CHAT_LIST_STORE);
                x.store = store;
                x.label = 1;
                // The result is the stored value, null or COROUTINE_SUSPENDED. After a suspension,
                // the method is re-entered at step 1 with the read value in result.
                result = store.getString(BADGE_TYPE, x);
                if (result == suspended) {
                    return suspended;
                }
                break;
            }
            case 1: {
                store = x.store;
                ResultKt.throwOnFailure(result);
                break;
            }
            // Step 2 continues after putString and only rethrows a failed write.
            case 2: {
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // A value already in the new store is kept.
        if (result != null) {
            return Unit.INSTANCE;
        }
        // Example: with nothing in the new store and "x" in the old table, "x" is written. With
        // nothing in either, no write happens.
        final String badgeType = GeneralKeyValueDao.getString(GeneralKey.MESSAGE_COUNT_BADGE_TYPE, null);
        if (badgeType == null) {
            return Unit.INSTANCE;
        }
        // The label is set before the write so that a suspended putString resumes at step 2.
        x.label = 2;
        if (store.putString(BADGE_TYPE, badgeType, x) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
