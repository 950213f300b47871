package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.async.CoroutineScope;
import app.async.CoroutineScopes;
import app.async.Dispatchers;
import app.async.LaunchBuilders;
import app.coroutines.DebugMetadata;
import app.coroutines.SuspendLambda;
import app.functions.Function2;
import app.intrinsics.CoroutineSingletons;
import app.scheduling.DefaultScheduler;
import app.scheduling.IoScheduler;
import app.scopes.ContextScope;
import app.stdlib.ResultKt;
import app.stdlib.Unit;
import app.upgradetask.UpgradeTask;

import kotlin.coroutines.Continuation;

/**
 * Deletes video_analysis.db in the background during the upgrade step.
 */
public final class DeleteVideoAnalysisDbUpgradeTask implements UpgradeTask
{
    public final ContextScope scope;
    
    public DeleteVideoAnalysisDbUpgradeTask() {
        final DefaultScheduler scheduler = Dispatchers.DEFAULT;
        // The scope runs on the IO scheduler, so the file deletion stays off the calling thread.
        this.scope = CoroutineScopes.create(IoScheduler.INSTANCE);
    }
    
    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
        // The local class captures the context so that the deletion can run after onUpgradeApp has
        // returned.
        @DebugMetadata(c = "jp.quatenex.line.androia.upgrade.task.AppUpgradeTaskV15_1_0$onUpgradeApp$1", f = "AppUpgradeTaskV15_1_0.kt", l = { }, m = "invokeSuspend", v = 2)
        final class DeleteVideoAnalysisDbCoroutine extends SuspendLambda implements Function2
        {
            public DeleteVideoAnalysisDbCoroutine(final Continuation<? super DeleteVideoAnalysisDbCoroutine> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new DeleteVideoAnalysisDbCoroutine((Continuation) continuation);
            }

            @Override
            public final Object invoke(final Object o, final Object o1) {
                return ((DeleteVideoAnalysisDbCoroutine) (Object) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(final Object o) {
                final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(o);
                // If the database file does not exist, this call changes nothing.
                context.deleteDatabase("video_analysis.db");
                return Unit.INSTANCE;
            }
        }
        final DeleteVideoAnalysisDbCoroutine coroutine = new DeleteVideoAnalysisDbCoroutine(null);
        // launch does not wait for completion, so the database may still exist when the later
        // upgrade steps run.
        LaunchBuilders.launch(this.scope, null, null, coroutine, 3);
    }
    
    @Override
    public final void onPostUpgradeApp(final Context context) {
    }
    
    @Override
    public final void onUpgradeAppCompleted(final Context context) {
    }
}
