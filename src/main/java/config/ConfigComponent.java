/*
 * Nests a wallet config inside a config inside this component, each made once together with its
 * owner. isEnabled reads the store on every call, so a stored change shows at the next call. Null,
 * or any text other than "true" (case ignored), counts as disabled.
 */
package config;

import preference.PreferenceStore;
import preferencekey.PreferenceKey;
import registry.ComponentRegistry;

/** The app's configuration, as stored. */
public final class ConfigComponent {
    public static final ComponentRegistry.Key<ConfigComponent> KEY = context -> new ConfigComponent();

    private final Config config = new Config();

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        private final WalletConfig walletConfig = new WalletConfig();

        public WalletConfig getWalletConfig() {
            return walletConfig;
        }
    }

    public static final class WalletConfig {
        public boolean isEnabled() {
            return Boolean.parseBoolean(PreferenceStore.getInstance().getString(null, PreferenceKey.WALLET_ENABLED, null));
        }
    }
}
