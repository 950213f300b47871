/*
 * In the first phase, runs deleteAllCache under runBlocking, so the upgrade waits until the work
 * handed to DeleteAllCacheCoroutine has ended; the other phases do nothing. deleteAllCache is a
 * two-step resumable state machine. Step 0 gets the object returned by
 * com.bumptech.glide.c_2.c(context) and hands it to withContext. Step 1 only checks the outcome
 * after a suspension.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.async.BlockingBuilders;
import app.upgradetask.UpgradeTask;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Clears the image cache.
 */
public final class AppUpgradeTaskV14_20_1 implements UpgradeTask
{
    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
        BlockingBuilders.runBlocking((scope, continuation) -> deleteAllCache(context, (Continuation) continuation));
    }

    @Override
    public final void onPostUpgradeApp(final Context context) {
    }

    @Override
    public final void onUpgradeAppCompleted(final Context context) {
    }

    public final Object deleteAllCache(final Context context, final Continuation<? super Unit> continuation) {
        DeleteAllCacheContinuation x;
        // When handed its own continuation with the sign bit of label set, the method reuses it
        // and clears the bit to get the step. Any other continuation is wrapped in a new one.
        if (continuation instanceof DeleteAllCacheContinuation && (((DeleteAllCacheContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (DeleteAllCacheContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new DeleteAllCacheContinuation(this, (ContinuationImpl) continuation);
        }
        final Object result = x.result;
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (x.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                final com.bumptech.glide.c_2 cache = com.bumptech.glide.c_2.c(context);
                x.cache = cache;
                // The label is set before the switch so that a suspended withContext resumes at
                // step 1.
                x.label = 1;
                // The cache files are deleted on the IO dispatcher.
                if (BuildersKt.withContext(Dispatchers.getIO(), new DeleteAllCacheCoroutine(cache, null), x) == suspended) {
                    return suspended;
                }
                break;
            }
            case 1: {
                // A failure from the IO work arrives in result and is rethrown here to the caller
                // of runBlocking.
                ResultKt.throwOnFailure(result);
                break;
            }
            default:
                // Any label other than 0 or 1 is an invalid resumption.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
