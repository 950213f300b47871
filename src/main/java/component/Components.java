/*
 * A static pass-through to ComponentRegistry.get, returning whatever the registry gives for the
 * key.
 */
package component;

import android.content.Context;

import registry.ComponentRegistry;

/** Lookup of registry components by key. */
public final class Components {
    private Components() {
    }

    public static <T> T get(Context context, ComponentRegistry.Key<T> key) {
        return ComponentRegistry.get(context, key);
    }
}
