/*
 * Hands out a context-bound GroupSyncManager through ComponentRegistry. Each request is forwarded
 * to the SyncService that ServiceLocator finds, always with the GROUP scope.
 */
package app.timelinesync;

import android.content.Context;

import app.services.ServiceLocator;
import app.syncscope.SyncScope;
import app.syncservice.SyncService;

import registry.ComponentRegistry;

/** Requests syncs of the timeline's groups. */
public final class GroupSyncManager {
    private static final ComponentRegistry.Key<GroupSyncManager> KEY = GroupSyncManager::new;

    private final Context context;

    /**
     * The constructor is private, so instances come only from getInstance through KEY.
     */
    private GroupSyncManager(Context context) {
        this.context = context;
    }

    public static GroupSyncManager getInstance(Context context) {
        return ComponentRegistry.get(context, KEY);
    }

    public void requestSync() {
        // The service is looked up again on each call instead of being held in a field.
        ServiceLocator.get(context, SyncService.KEY).requestSync(SyncScope.GROUP);
    }
}
