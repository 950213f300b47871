/*
 * Passes a sync request to the talk server, naming the scope by its enum name, e.g. "HOME"; KEY
 * makes a new instance on every create.
 */
package app.syncservice;

import app.services.ServiceLocator;
import app.syncscope.SyncScope;

import talkserver.TalkServer;

/** Asks the talk server for syncs. */
public final class SyncService {
    public static final ServiceLocator.Key<SyncService> KEY = context -> new SyncService();

    public void requestSync(SyncScope scope) {
        TalkServer.getInstance().requestSync(scope.name());
    }
}
