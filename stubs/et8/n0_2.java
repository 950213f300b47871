package et8;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineScopeKt;

import kt8.e_2;

/** Stand-in for kotlinx.coroutines' CoroutineScope(context) (adds a Job when the context has none). */
public final class n0_2 {
    private n0_2() {
    }

    public static e_2 a(CoroutineContext context) {
        return new e_2(CoroutineScopeKt.CoroutineScope(context).getCoroutineContext());
    }
}
