package app.scopes;

import app.async.CoroutineScope;

import kotlin.coroutines.CoroutineContext;

/** Stand-in name for kotlinx-coroutines' ContextScope (final there): a scope over one context. */
public final class ContextScope implements CoroutineScope {
    private final CoroutineContext context;

    public ContextScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }
}
