/*
 * In the first phase, this task blocks until the full-text search database has been deleted and
 * then opened again; the other phases do nothing. recreateFtsDB is written as a resumable state
 * machine. Its continuation object keeps the step reached in label, and keeps the
 * FtsDatabaseManager across a suspension. Each call continues from the step stored there.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.async.BlockingBuilders;
import app.fts.FtsDatabaseManager;
import app.services.ServiceLocator;
import app.upgradetask.UpgradeTask;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Recreates the full-text search database, so that its index starts empty.
 */
public final class AppUpgradeTaskV13_3_0 implements UpgradeTask
{
    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
        BlockingBuilders.runBlocking((scope, continuation) -> recreateFtsDB(context, (Continuation) continuation));
    }

    @Override
    public final void onPostUpgradeApp(final Context context) {
    }

    @Override
    public final void onUpgradeAppCompleted(final Context context) {
    }

    public final Object recreateFtsDB(final Context context, final Continuation<? super Unit> continuation) {
        RecreateFtsDbContinuation x;
        // When handed its own continuation with the sign bit of label set, the method reuses that
        // object and clears the bit to recover the step. Any other continuation is wrapped in a
        // new one.
        if (continuation instanceof RecreateFtsDbContinuation && (((RecreateFtsDbContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            x = (RecreateFtsDbContinuation) continuation;
            x.label -= Integer.MIN_VALUE;
        } else {
            x = new RecreateFtsDbContinuation(this, (ContinuationImpl) continuation);
        }
        final Object result = x.result;
        final Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        final FtsDatabaseManager ftsDatabase;
        // Step 0 starts the delete, and step 1 continues after the delete has suspended. Any other
        // label is an invalid resumption.
        switch (x.label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                ftsDatabase = ServiceLocator.get(context, FtsDatabaseManager.KEY);
                x.ftsDatabase = ftsDatabase;
                x.label = 1;
                // If delete suspends, COROUTINE_SUSPENDED travels back to runBlocking and the
                // method is re-entered at step 1 once it finishes. Otherwise execution falls
                // through at once.
                if (ftsDatabase.delete(x) == suspended) {
                    return suspended;
                }
                break;
            }
            case 1: {
                // The manager is read back from the continuation because local variables do not
                // outlive the suspension.
                ftsDatabase = x.ftsDatabase;
                // A failure of the delete arrives in result and is rethrown here, so the database
                // is then not reopened.
                ResultKt.throwOnFailure(result);
                break;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Opening the deleted database makes it anew.
        ftsDatabase.getDatabase();
        return Unit.INSTANCE;
    }
}
