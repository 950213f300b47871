/*
 * Loads a message preview's bytes by asking the talk client for the preview of the model's server
 * message id. A Success yields its bytes, and any other result is treated as a Failure whose
 * exception is wrapped in an IOException.
 */
package app.media.preview;

import app.media.MediaInfo;

import com.bumptech.glide.c_2;

import java.io.IOException;

import talkclient.CallResult;
import talkclient.TalkClient;

/** The image loader's model loader for message previews: fetches the preview the server made for the message. */
public final class ContentPreviewLoader implements c_2.ModelLoader<ContentPreviewLoader.Model> {
    @Override
    public byte[] load(Model model) throws IOException {
        // Only serverMessageId is used for the fetch, and the other Model fields do not change the
        // call.
        CallResult<byte[]> result = TalkClient.getInstance().getContentPreview(model.serverMessageId);
        if (result instanceof CallResult.Success) {
            return ((CallResult.Success<byte[]>) result).value;
        }
        // The Failure's exception becomes the IOException's cause, so the image loader sees a
        // checked I/O failure.
        throw new IOException(((CallResult.Failure<byte[]>) result).exception);
    }

    /** The preview of one message, at one operation revision. */
    public static final class Model {
        public final String chatMid;
        public final String serverMessageId;
        public final long rowId;
        public final long revision;
        public final String path;
        public final MediaInfo.PreviewType previewType;

        public Model(String chatMid, String serverMessageId, long rowId, long revision, String path, MediaInfo.PreviewType previewType) {
            this.chatMid = chatMid;
            this.serverMessageId = serverMessageId;
            this.rowId = rowId;
            this.revision = revision;
            this.path = path;
            this.previewType = previewType;
        }
    }
}
