/*
 * Suspend lambda that calls a() once on the captured cache object and then completes with Unit.
 * create makes a new copy bound to the same cache for each start, and invoke chains create with
 * invokeSuspend so the lambda can be called as a two-argument function.
 */
package app.upgrade;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.quatenex.line.androia.upgrade.task.AppUpgradeTaskV14_20_1$deleteAllCache$2", f = "AppUpgradeTaskV14_20_1.kt", l = { }, m = "invokeSuspend", v = 2)
public final class DeleteAllCacheCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final com.bumptech.glide.c_2 cache;

    public DeleteAllCacheCoroutine(final com.bumptech.glide.c_2 cache, final Continuation<? super DeleteAllCacheCoroutine> continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, (Continuation) continuation);
        this.cache = cache;
    }

    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        // The value argument is ignored; only the captured cache and the new continuation go into
        // the copy.
        return (Continuation<Unit>) (Continuation) new DeleteAllCacheCoroutine(this.cache, (Continuation) continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        return ((DeleteAllCacheCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // A failed resumption is rethrown here, before the cache is touched.
        ResultKt.throwOnFailure(result);
        this.cache.a();
        return Unit.INSTANCE;
    }
}
