package et8;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/** Stand-in for kotlinx-coroutines' CoroutineDispatcher under its obfuscated name; hands work on to the dispatcher it wraps. */
public final class k0_2 extends CoroutineDispatcher {
    private final CoroutineDispatcher dispatcher;

    public k0_2(CoroutineDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        dispatcher.dispatch(context, block);
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        return dispatcher.isDispatchNeeded(context);
    }
}
