/*
 * Holds a file path, an upload flag and the media item that later receives the uploaded object id.
 */
package media;

import java.io.Serializable;

import post.PostMediaItem;

/** The file of one media item to upload. */
public class MediaItemRequest implements Serializable {
    public String filePath;
    public boolean uploadRequired;
    public PostMediaItem mediaItem;
}
