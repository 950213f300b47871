/*
 * Copies two values from GeneralKeyValueDao into a KeyValueStore named "square": first the member
 * id, then the display name. Each value is copied only when the new store lacks it and the old
 * table has it. Each copy runs in its own runBlocking call during the first phase, so the upgrade
 * thread waits for both. Both methods share one shape: a continuation holds the store and a step
 * label, step 1 continues after the read and step 2 after the write.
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
 * Moves the square recently-joined member id and display name from the general key-value table
 * into the "square" store.
 */
public final class AppUpgradeTaskV14_0_0 implements UpgradeTask
{
    /**
     * These are the store name and the keys the values get in it; in the old table the values are
     * found through GeneralKey constants instead.
     */
    static final String SQUARE_STORE = "square";
    static final String MEMBER_ID = "recently_joined_my_member_id";
    static final String DISPLAY_NAME = "recently_joined_my_member_display_name";

    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
        // The id is copied first and the display name second. The second runBlocking starts only
        // after the first has finished, so a thrown failure in the first skips the second.
        BlockingBuilders.runBlocking((scope, continuation) -> migrateSquareRecentlyJoinedMyMemberId(context, (Continuation) continuation));
        BlockingBuilders.runBlocking((scope, continuation) -> migrateSquareRecentlyJoinedMyMemberDisplayName(context, (Continuation) continuation));
    }

    @Override
    public final void onPostUpgradeApp(final Context context) {
    }

    @Override
    public final void onUpgradeAppCompleted(final Context context) {
    }

    /**
     * Example: if the new store holds null and the old table holds "m1", then "m1" is written. If
     * the new store already holds "m2", nothing changes, whatever the old table holds.
     */
    public final Object migrateSquareRecentlyJoinedMyMemberId(final Context context, final Continuation<? super Unit> continuation) {
        MigrateSquareMemberIdContinuation x;
        // When handed its own continuation with the sign bit of label set, the method reuses it
        // and clears the bit to get back the step. Any other continuation is wrapped in a new one.
        if (continuation instanceof MigrateSquareMemberIdContinuation && (((MigrateSquareMemberIdContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (MigrateSquareMemberIdContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new MigrateSquareMemberIdContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        final KeyValueStore store;
        switch (x.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // The store is kept on the continuation so that step 1 can use it after getString
                // suspends.
                store = new KeyValueStore(context, SQUARE_STORE);
                x.store = store;
                x.label = 1;
                // The result is the stored value, null or COROUTINE_SUSPENDED. After a suspension,
                // the method is re-entered at step 1 with the read value in result.
                result = store.getString(MEMBER_ID, x);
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
            // Step 2 continues after putString. The only thing left is to rethrow a failed write.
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
        // This read is synchronous and has a null default, so a missing old key ends the copy
        // without a write.
        final String memberId = GeneralKeyValueDao.getString(GeneralKey.SQUARE_RECENTLY_JOINED_MY_MEMBER_ID, null);
        if (memberId == null) {
            return Unit.INSTANCE;
        }
        // The label is set before the write so that a suspended putString resumes in step 2.
        x.label = 2;
        if (store.putString(MEMBER_ID, memberId, x) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }

    /**
     * Follows the same steps as migrateSquareRecentlyJoinedMyMemberId, with its own continuation
     * class, but for DISPLAY_NAME and the display name's GeneralKey.
     */
    public final Object migrateSquareRecentlyJoinedMyMemberDisplayName(final Context context, final Continuation<? super Unit> continuation) {
        MigrateSquareDisplayNameContinuation x;
        // Reuses its own continuation when the sign bit of label is set and clears the bit.
        // Otherwise it wraps the given continuation.
        if (continuation instanceof MigrateSquareDisplayNameContinuation && (((MigrateSquareDisplayNameContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (MigrateSquareDisplayNameContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new MigrateSquareDisplayNameContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = x.result;
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        final KeyValueStore store;
        switch (x.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                store = new KeyValueStore(context, SQUARE_STORE);
                x.store = store;
                x.label = 1;
                // After a suspension, the method comes back at step 1 with the read display name,
                // or null, in result.
                result = store.getString(DISPLAY_NAME, x);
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
        // A missing old display name ends the copy with the new store untouched.
        final String displayName = GeneralKeyValueDao.getString(GeneralKey.SQUARE_RECENTLY_JOINED_MY_MEMBER_DISPLAY_NAME, null);
        if (displayName == null) {
            return Unit.INSTANCE;
        }
        // The label is set before the write so that a suspended putString resumes in step 2.
        x.label = 2;
        if (store.putString(DISPLAY_NAME, displayName, x) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
