/*
 * A scope whose coroutines run on the main looper through a dispatcher built on Handler.post. A
 * supervisor job means one failing child does not cancel the others, and cancel ends them all.
 */
package coroutine;

import android.os.Handler;
import android.os.Looper;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.SupervisorKt;

/** A coroutine scope on the main thread, cancelled with the screen that owns it. */
public final class CoroutineHandle implements CoroutineScope {
    private final CoroutineContext context = SupervisorKt.SupervisorJob(null)
            .plus(ExecutorsKt.from(new Handler(Looper.getMainLooper())::post));

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }

    public void cancel() {
        CoroutineScopeKt.cancel(this, null);
    }
}
