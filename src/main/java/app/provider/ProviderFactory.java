/*
 * Declares a provider that can sync a set with a listener, open by name with options and report
 * its config, plus a nested locator whose one shared instance builds providers from a Context.
 * createProvider hands a new ProviderFactoryBuilder to the inherited load, so creation failures
 * surface as the declared LocatorError creation exceptions.
 */
package app.provider;

import android.content.Context;

import app.config.ProviderConfig;
import app.errors.LocatorError;
import app.options.ProviderOptions;
import app.services.ServiceKey;

import java.util.Set;

import jp.quatenex.line.androia.activity.homev2.groupinvitation.SyncListener;

public interface ProviderFactory {
    /**
     * Reading INSTANCE first initialises ProviderLocator, whose static block has already assigned
     * it, so FACTORY is never null here.
     */
    public static final ProviderLocator FACTORY = ProviderLocator.INSTANCE;

    public static final class ProviderLocator extends ServiceKey
    {
        public static final ProviderLocator INSTANCE;

        @Override
        public final Object createProvider(Context context) throws LocatorError.Creation.NotFoundException, LocatorError.Creation.FailedException {
            // A fresh builder is made on every call, so no builder state is shared between two
            // creations.
            return load(context, new ProviderFactoryBuilder());
        }

        static {
            INSTANCE = new ProviderLocator();
        }
    }

    Object sync(Set p1, SyncListener p2);

    Object open(String p1, ProviderOptions p2);

    ProviderConfig getConfig();
}
