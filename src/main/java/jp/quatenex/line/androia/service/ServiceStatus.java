/*
 * Writes the background service's active flag to private preferences; other packages get instances
 * only through KEY, since the constructor is package-private.
 */
package jp.quatenex.line.androia.service;

import android.content.Context;
import android.content.SharedPreferences;

import app.services.ServiceLocator;

/** Whether the app's background service is active, kept in its "service_status" preferences. */
public final class ServiceStatus {
    public static final ServiceLocator.Key<ServiceStatus> KEY = ServiceStatus::new;

    private final SharedPreferences prefs;

    ServiceStatus(Context context) {
        prefs = context.getSharedPreferences("service_status", Context.MODE_PRIVATE);
    }

    public void setActive(boolean active) {
        // commit finishes the disk write before it returns, so the calling thread waits for it.
        prefs.edit().putBoolean("active", active).commit();
    }
}
