/*
 * get finds the application context, then, under one lock, looks up or makes that context's map
 * and the component for the key. Keys are matched by identity, so each Key object yields its own
 * instance. Because the outer map is weak, a context's components are dropped once that context is
 * collected.
 */
package registry;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The app's one component registry: one instance per key per Application, made on first use by
 * the key. The other locator names (component.Components, ComponentProvider, ...) hand on to it.
 */
public final class ComponentRegistry {
    private static final Map<Context, Map<Key<?>, Object>> INSTANCES = new WeakHashMap<>();
    public static final Key<DataStoreErrorReporter> DATA_STORE_ERROR_REPORTER = context -> new DataStoreErrorReporter();

    /** A registry key: makes its component for the application context. */
    public interface Key<T> {
        T create(Context context);
    }

    private ComponentRegistry() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, Key<T> key) {
        // Falls back on the given context when it has no application context.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (INSTANCES) {
            Map<Key<?>, Object> components = INSTANCES.computeIfAbsent(app, k -> new HashMap<>());
            if (!components.containsKey(key)) {
                // create runs under the lock, so components are made one at a time; a null
                // returned by create is stored and is not made again.
                components.put(key, key.create(app));
            }
            return (T) components.get(key);
        }
    }
}
