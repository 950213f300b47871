package timelineserver;

import api.ApiException;
import errors.ErrorCode;
import exceptions.FileSizeException;
import post.UploadedPost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.LongConsumer;

/**
 * Stand-in for the timeline media upload and post servers, in process: it stores uploaded media
 * objects under the object ids it gives, and posts under their transaction (request) ids. A test
 * can set the largest file it takes and make the next post fail with an ApiException code.
 */
public final class TimelineServer {
    private static TimelineServer instance = new TimelineServer();

    /** A stored media object: the upload's parameters and its bytes. */
    public static final class MediaObject {
        public final Map<String, String> params;
        public final byte[] data;

        MediaObject(Map<String, String> params, byte[] data) {
            this.params = params;
            this.data = data;
        }
    }

    private final Map<String, MediaObject> media = new LinkedHashMap<>();
    private final Map<String, UploadedPost> posts = new LinkedHashMap<>();
    private long maxFileSize = Long.MAX_VALUE;
    private Integer nextPostError;

    public static synchronized TimelineServer getInstance() {
        return instance;
    }

    /** Starts over with an empty server. */
    public static synchronized void reset() {
        instance = new TimelineServer();
    }

    public synchronized void setMaxFileSize(long bytes) {
        maxFileSize = bytes;
    }

    public synchronized void failNextPost(int code) {
        nextPostError = code;
    }

    /** Reads the object's bytes, reporting the count received after each block; returns its id. */
    public String uploadMedia(Map<String, String> params, InputStream in, long length, LongConsumer received)
            throws IOException, FileSizeException {
        synchronized (this) {
            if (length > maxFileSize) {
                throw new FileSizeException(length + " bytes is over " + maxFileSize);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] block = new byte[8192];
        for (int n; (n = in.read(block)) > 0; ) {
            out.write(block, 0, n);
            received.accept(out.size());
        }
        synchronized (this) {
            String objectId = "obj" + (media.size() + 1);
            media.put(objectId, new MediaObject(new LinkedHashMap<>(params), out.toByteArray()));
            return objectId;
        }
    }

    /** Stores the post under its transaction id and returns it with its post id. */
    public synchronized UploadedPost post(String transactionId, UploadedPost post) throws ApiException {
        Integer error = nextPostError;
        nextPostError = null;
        if (error == null && posts.containsKey(transactionId)) {
            error = ErrorCode.DUPLICATED_TRANSACTION.getCode();
        }
        if (error != null) {
            throw new ApiException(error);
        }
        UploadedPost stored = new UploadedPost(new UploadedPost.Contents(
                new ArrayList<>(post.getContents().getMediaItems()), "post" + (posts.size() + 1)));
        posts.put(transactionId, stored);
        return stored;
    }

    public synchronized Map<String, MediaObject> media() {
        return new LinkedHashMap<>(media);
    }

    public synchronized List<UploadedPost> posts() {
        return new ArrayList<>(posts.values());
    }

    // --- Tab bar animations: the kinds of live broadcast on air ("super", "short") ---

    private final java.util.Set<String> livesOnAir = new java.util.HashSet<>();

    public synchronized boolean isLiveOnAir(String kind) {
        return livesOnAir.contains(kind);
    }

    public synchronized void setLiveOnAir(String kind, boolean onAir) {
        if (onAir) {
            livesOnAir.add(kind);
        } else {
            livesOnAir.remove(kind);
        }
    }
}
