/*
 * Asks the talk server on every isEnabled call whether HOME_SYNC is on, so it holds no value of
 * its own. Its locator key builds a new instance.
 */
package app.features;

import app.services.ServiceLocator;

import talkserver.TalkServer;

/** The home sync feature switch, as the talk server sets it for the app. */
public final class FeatureSwitch {
    public static final ServiceLocator.Key<FeatureSwitch> KEY = context -> new FeatureSwitch();

    public boolean isEnabled() {
        return TalkServer.getInstance().isFeatureEnabled("HOME_SYNC");
    }
}
