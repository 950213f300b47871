/*
 * Builds the app's provider factory for the component registry, and each create makes a new Built
 * around a fresh ProviderConfig. Built remembers every key ever synced and every name ever opened.
 * Both sets are guarded by the instance's own lock, so sync and open can report whether anything
 * was new.
 */
package app.provider;

import android.content.Context;

import app.config.ProviderConfig;
import app.options.ProviderOptions;

import java.util.HashSet;
import java.util.Set;

import jp.quatenex.line.androia.activity.homev2.groupinvitation.SyncListener;
import registry.ComponentRegistry;

/** Builds the app's ProviderFactory. */
public final class ProviderFactoryBuilder implements ComponentRegistry.Key<ProviderFactory> {

    @Override
    public ProviderFactory create(Context context) {
        return new Built(new ProviderConfig());
    }

    /** Keeps the keys synced and the names opened. */
    private static final class Built implements ProviderFactory {
        private final ProviderConfig config;
        private final Set<Object> synced = new HashSet<>();
        private final Set<String> opened = new HashSet<>();

        Built(ProviderConfig config) {
            this.config = config;
        }

        /** Adds the keys to those synced and tells the listener; true when a key was new. */
        @Override
        public synchronized Object sync(Set keys, SyncListener listener) {
            // addAll is true when at least one key was absent, and the listener hears of all keys
            // either way. E.g. syncing {a, b} after {a} returns true, and syncing {a} again
            // returns false.
            boolean added = synced.addAll(keys);
            listener.onSynced(keys);
            return added;
        }

        /** Opens the name; true when it was not open before. */
        @Override
        public synchronized Object open(String name, ProviderOptions options) {
            return opened.add(name);
        }

        @Override
        public ProviderConfig getConfig() {
            return config;
        }
    }
}
