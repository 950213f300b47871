/*
 * Keeps the Context it was built with. Each invoke looks up SyncService through the service
 * locator with that context and asks it to sync the HOME scope; nothing is returned and no result
 * is awaited here.
 */
package app.homesync;

import android.content.Context;

import app.services.ServiceLocator;
import app.syncscope.SyncScope;
import app.syncservice.SyncService;

/** Requests a sync of the home tab. */
public final class HomeSyncAction {
    public static final ServiceLocator.Key<HomeSyncAction> KEY = HomeSyncAction::new;

    private final Context context;

    HomeSyncAction(Context context) {
        this.context = context;
    }

    public void invoke() {
        ServiceLocator.get(context, SyncService.KEY).requestSync(SyncScope.HOME);
    }
}
