package com.bumptech.glide;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for the image loader's entry class (Glide, not obtainable here): one per application,
 * owning the app's image cache directory; a() empties that cache.
 */
public class c_2 {
    private static final Map<Context, c_2> INSTANCES = new WeakHashMap<>();
    /** Where loaded images are kept. */
    public final File cacheDir;

    c_2(Context context) {
        cacheDir = new File(context.getCacheDir(), "image_manager_disk_cache");
    }

    public static c_2 c(Context context) {
        synchronized (INSTANCES) {
            return INSTANCES.computeIfAbsent(context.getApplicationContext(), c_2::new);
        }
    }

    /** Clears the image cache. */
    public void a() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
