/*
 * Adapts services made by createProvider to the registry's Key: create only forwards to it. load
 * lets a subclass build a dependency by calling another key's create directly, without going
 * through the registry.
 */
package app.services;

import android.content.Context;

import registry.ComponentRegistry;

/** A registry key whose service is made by createProvider, once per application. */
public abstract class ServiceKey implements ComponentRegistry.Key<Object> {

    public abstract Object createProvider(Context context);

    @Override
    public final Object create(Context context) {
        return createProvider(context);
    }

    /** Builds the service with the given builder. */
    protected final <T> T load(Context context, ComponentRegistry.Key<T> builder) {
        return builder.create(context);
    }
}
