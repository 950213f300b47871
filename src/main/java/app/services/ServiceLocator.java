/*
 * Forwards lookups to ComponentRegistry. The typed overload passes a service key through
 * unchanged. The store overload casts whatever the registry returns for the provider to
 * BravoDorStore, so a provider yielding another type fails with ClassCastException.
 */
package app.services;

import android.content.Context;

import app.bravodor.BravoDorStore;

import registry.ComponentRegistry;

/** Lookup of registry components by key. */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    /** The key of a service: the registry key that makes it. */
    public interface Key<T> extends ComponentRegistry.Key<T> {
    }

    public static <T> T get(Context context, Key<T> key) {
        return ComponentRegistry.get(context, key);
    }

    /** The store made by the provider (a raw ComponentProvider). */
    public static BravoDorStore get(Context context, BravoDorStore.BravoDorStoreProvider provider) {
        return (BravoDorStore) ComponentRegistry.get(context, provider);
    }
}
