/*
 * Upgrade task that deletes the video_analysis.db database during the first upgrade phase, on a
 * background coroutine rather than on the caller's thread. Each instance builds its own scope on
 * the IO dispatcher; onUpgradeApp defines a suspend lambda that captures the Context, launches it
 * and returns at once, so the deletion may still be running when the later phases start. Those two
 * later phases do nothing.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.upgradetask.UpgradeTask;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class DeleteVideoAnalysisDbUpgradeTask implements UpgradeTask
{
    /**
     * Built once per task on the IO dispatcher, so the file deletion runs off the calling thread.
     */
    public final CoroutineScope scope;
    
    public DeleteVideoAnalysisDbUpgradeTask() {
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }
    
    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
        @DebugMetadata(c = "jp.quatenex.line.androia.upgrade.task.AppUpgradeTaskV15_1_0$onUpgradeApp$1", f = "AppUpgradeTaskV15_1_0.kt", l = { }, m = "invokeSuspend", v = 2)
        final class DeleteVideoAnalysisDbCoroutine extends SuspendLambda implements Function2<Object, Object, Object>
        {
            public DeleteVideoAnalysisDbCoroutine(final Continuation<? super DeleteVideoAnalysisDbCoroutine> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
                // Every start gets its own copy, and each copy still sees the same captured
                // context.
                return (Continuation<Unit>) (Continuation) new DeleteVideoAnalysisDbCoroutine((Continuation) continuation);
            }

            @Override
            public final Object invoke(final Object scope, final Object continuation) {
                return ((DeleteVideoAnalysisDbCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(final Object result) {
                ResultKt.throwOnFailure(result);
                // deleteDatabase reports a missing database by returning false; the result is
                // ignored, so an absent file is not treated as an error.
                context.deleteDatabase("video_analysis.db");
                return Unit.INSTANCE;
            }
        }
        // The continuation is null here; launch supplies the real one when it creates the running
        // copy.
        final DeleteVideoAnalysisDbCoroutine coroutine = new DeleteVideoAnalysisDbCoroutine(null);
        // The empty context adds nothing to the scope's IO dispatcher, DEFAULT schedules the work
        // right away, and this method does not wait for it to finish.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, coroutine);
    }
    
    @Override
    public final void onPostUpgradeApp(final Context context) {
    }
    
    @Override
    public final void onUpgradeAppCompleted(final Context context) {
    }
}
