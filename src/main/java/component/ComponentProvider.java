/*
 * An abstract registry key like the factory base, plus a static wrap that returns the given
 * component unchanged and ignores the context.
 */
package component;

import android.content.Context;

import registry.ComponentRegistry;

/** A registry key whose component is made by create; used raw by the app's providers. */
public abstract class ComponentProvider<T> implements ComponentRegistry.Key<T> {
    @Override
    public abstract T create(Context context);

    /** Hands the component made for the context back as the registry keeps it. */
    public static <C> C wrap(Context context, C component) {
        return component;
    }
}
