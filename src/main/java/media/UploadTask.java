/*
 * Pairs a media item request with per-task upload parameters and a completion flag that the
 * uploader sets.
 */
package media;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;

/** One media file upload of a post request; completed once its object is on the server. */
public class UploadTask implements Serializable {
    public final MediaItemRequest request;
    public boolean background;
    /**
     * Merged over the uploader's options for this task; a key found in both takes this map's
     * value.
     */
    public HashMap<String, String> uploadParams = new HashMap<>();
    /**
     * Volatile because the uploader thread sets it while other threads count completed tasks.
     */
    public volatile boolean completed;

    public UploadTask(Context context, MediaItemRequest request, int notifyId, String requestId) {
        this.request = request;
    }
}
