/*
 * Empties the app's cache directory on request. The directory is read from the Context once, at
 * construction, and clear walks it depth-first, deleting each entry's contents before the entry
 * itself.
 */
package app.appcache;

import android.content.Context;

import app.services.ServiceLocator;

import java.io.File;

/** The app's cache directory. */
public final class AppCacheManager {
    public static final ServiceLocator.Key<AppCacheManager> KEY = AppCacheManager::new;

    private final File cacheDir;

    AppCacheManager(Context context) {
        cacheDir = context.getCacheDir();
    }

    /** Deletes everything in the cache directory. */
    public void clear() {
        deleteContents(cacheDir);
    }

    private static void deleteContents(File dir) {
        // listFiles gives null for a plain file, so the recursion stops there.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }
}
