package splashserver;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the custom splash download server: in process, it serves the splash config (JSON)
 * and the image files published to it.
 */
public final class SplashDownloadServer {
    private static SplashDownloadServer instance = new SplashDownloadServer();
    private final Map<String, byte[]> files = new HashMap<>();
    private String config;

    public static synchronized SplashDownloadServer getInstance() {
        return instance;
    }

    /** Starts over with an empty server. */
    public static synchronized void reset() {
        instance = new SplashDownloadServer();
    }

    /** Publishes a splash: its config and the image file at path. */
    public synchronized void publish(String configJson, String path, byte[] image) {
        config = configJson;
        files.put(path, image.clone());
    }

    /** The current splash config, or null when none is published. */
    public synchronized String getConfig() {
        return config;
    }

    public synchronized byte[] download(String path) throws FileNotFoundException {
        byte[] file = files.get(path);
        if (file == null) {
            throw new FileNotFoundException(path);
        }
        return file.clone();
    }
}
