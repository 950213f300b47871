/*
 * Finds cached message previews under a content_preview folder in the app cache. FileCache maps a
 * key to a file name and reports the file only when it exists.
 */
package app.chathistory;

import android.content.Context;

import app.media.cache.ContentPreviewKey;

import java.io.File;

/** The content previews of messages, cached as files. */
public final class ContentPreviewManager {
    public final FileCache fileCache;

    public ContentPreviewManager(Context context) {
        fileCache = new FileCache(new File(context.getCacheDir(), "content_preview"));
    }

    public static final class FileCache {
        private final File directory;

        FileCache(File directory) {
            this.directory = directory;
        }

        /** The cached preview file of the key, or null when none is cached. */
        public File getFile(ContentPreviewKey key) {
            // The name is chatMid, an underscore, then rowId: chatMid "c1" with rowId 7 gives
            // "c1_7".
            File file = new File(directory, key.chatMid + "_" + key.rowId);
            return file.exists() ? file : null;
        }
    }
}
