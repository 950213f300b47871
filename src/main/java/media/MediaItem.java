/*
 * Copies a post media item field by field into a new PostMediaItem.
 */
package media;

import post.PostMediaItem;

/** Media item helpers. */
public final class MediaItem {
    private MediaItem() {
    }

    /** A copy of the item as it stands, with its remote object id. */
    public static PostMediaItem copyOf(PostMediaItem item) {
        // Only these five values are carried over; every other field of the copy keeps what new
        // PostMediaItem() gives it.
        PostMediaItem copy = new PostMediaItem();
        copy.filePath = item.filePath;
        copy.type = item.type;
        copy.isVideo = item.isVideo;
        copy.uploadRequired = item.uploadRequired;
        copy.remoteMedia.objectId = item.remoteMedia.objectId;
        return copy;
    }
}
