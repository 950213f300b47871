/*
 * Forwards every lookup unchanged to ComponentRegistry.get with the same context and key.
 */
package app.inject;

import android.content.Context;

import registry.ComponentRegistry;

/** Lookup of the application's components; hands on to ComponentRegistry. */
public final class Injector {
    private Injector() {
    }

    public static <T> T get(Context context, ComponentRegistry.Key<T> key) {
        return ComponentRegistry.get(context, key);
    }
}
