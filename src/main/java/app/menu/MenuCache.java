/*
 * Wraps the private menu_cache preferences. invalidate removes every key in it and writes
 * synchronously with commit.
 */
package app.menu;

import android.content.Context;
import android.content.SharedPreferences;

import app.services.ServiceLocator;

/** The more-menu entries the app keeps, in its "menu_cache" preferences. */
public final class MenuCache {
    public static final ServiceLocator.Key<MenuCache> KEY = MenuCache::new;

    private final SharedPreferences prefs;

    MenuCache(Context context) {
        prefs = context.getSharedPreferences("menu_cache", Context.MODE_PRIVATE);
    }

    /** Drops the kept entries, so the menu is fetched again. */
    public void invalidate() {
        prefs.edit().clear().commit();
    }
}
