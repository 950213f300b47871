package app.async;

import app.coroutines.ContinuationImpl;
import app.functions.Function2;
import app.scopes.ContextScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Stand-in name for kotlinx-coroutines' CoroutineScope factory (CoroutineScopeKt); hands on to it. */
public final class CoroutineScopes {
    private CoroutineScopes() {
    }

    /** A scope on the context, with a Job of its own. */
    public static ContextScope create(CoroutineContext context) {
        return new ContextScope(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
    }

    /**
     * The block as a kotlinx suspend block: it gets its scope as this package's CoroutineScope, and
     * its continuation as a frame (an app.coroutines.ContinuationImpl) that passes the outcome on.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, Continuation<? super T>, Object> body(Function2 block) {
        return (scope, continuation) -> block.invoke((CoroutineScope) scope::getCoroutineContext,
                new ContinuationImpl((Continuation) continuation) {
                    @Override
                    protected Object invokeSuspend(Object result) {
                        return result;
                    }
                });
    }
}
