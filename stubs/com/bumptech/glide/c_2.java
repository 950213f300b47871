package com.bumptech.glide;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the image loader's entry class (Glide, not obtainable here): one per application,
 * owning the app's image cache directory; a() empties that cache. Requests load their model's
 * bytes through the model loader registered for its class and write them to a file there.
 */
public class c_2 {
    private static final Map<Context, c_2> INSTANCES = new WeakHashMap<>();
    /** Where loaded images are kept. */
    public final File cacheDir;
    private final Map<Class<?>, ModelLoader<?>> modelLoaders = new ConcurrentHashMap<>();
    final ExecutorService loads = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "image-loads");
        thread.setDaemon(true);
        return thread;
    });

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
        // No background-thread check is made in this stub, and only top-level files are deleted;
        // Glide's clearDiskCache throws when called on the main thread.
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Reads the data of a model (Glide's ModelLoader). */
    public interface ModelLoader<M> {
        byte[] load(M model) throws IOException;
    }

    /** Loads models of the class with the loader. */
    public <M> void register(Class<M> modelClass, ModelLoader<M> loader) {
        modelLoaders.put(modelClass, loader);
    }

    /** The request manager for the context: requests of this application. */
    public c_2 f(Context context) {
        // The context is ignored and this same object is returned, where Glide hands back a
        // RequestManager.
        return this;
    }

    /** A request loading the model. */
    public n_2 o(Object model) {
        return new n_2(this, model);
    }

    @SuppressWarnings("unchecked")
    File load(Object model) throws IOException {
        ModelLoader<Object> loader = (ModelLoader<Object>) modelLoaders.get(model.getClass());
        if (loader == null) {
            throw new IOException("no model loader for " + model.getClass().getName());
        }
        cacheDir.mkdirs();
        // Every load writes a new temporary file, so nothing already in the cache is reused.
        File file = File.createTempFile("load", null, cacheDir);
        Files.write(file.toPath(), loader.load(model));
        return file;
    }
}
