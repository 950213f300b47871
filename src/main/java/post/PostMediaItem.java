/*
 * Each item records its path, type and flags. remoteMedia always exists, with objectId null until
 * it is set. RemoteMedia is Serializable too, because serializing an item serializes its
 * remoteMedia.
 */
package post;

import java.io.Serializable;

/** A photo or video of a timeline post: its local file and, once uploaded, its remote object. */
public class PostMediaItem implements Serializable {
    public String filePath;
    public String type;
    public boolean isVideo;
    public boolean uploadRequired;
    public PostMediaItem uploadedItem;
    public final RemoteMedia remoteMedia = new RemoteMedia();

    /** The item's object on the media server. */
    public static class RemoteMedia implements Serializable {
        public String objectId;
    }
}
