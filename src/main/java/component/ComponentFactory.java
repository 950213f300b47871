/*
 * An abstract registry key that only restates create as the one method subclasses must supply.
 */
package component;

import android.content.Context;

import registry.ComponentRegistry;

/** A registry key whose component is made by create; used raw by the app's factories. */
public abstract class ComponentFactory<T> implements ComponentRegistry.Key<T> {
    @Override
    public abstract T create(Context context);
}
