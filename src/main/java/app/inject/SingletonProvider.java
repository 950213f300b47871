/*
 * Subclasses supply provide. The final create that the registry calls forwards to it, so
 * subclasses cannot change how create behaves.
 */
package app.inject;

import android.content.Context;

import registry.ComponentRegistry;

/** A registry key whose one instance per application is made by provide. */
public abstract class SingletonProvider<T> implements ComponentRegistry.Key<T> {
    public abstract T provide(Context context);

    @Override
    public final T create(Context context) {
        return provide(context);
    }
}
