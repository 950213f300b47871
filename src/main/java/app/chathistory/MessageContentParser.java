/*
 * Builds a message's content info from its stored row. The numeric content type is looked up with
 * MessageContentType.findByValue, and the JSON text is wrapped in a ContentMetadata.
 */
package app.chathistory;

import app.chathistory.content.MessageContentInfo;
import app.chathistory.metadata.ContentMetadata;
import app.chathistory.metadata.StoredMetadata;
import app.protocol.MessageContentType;

/** Reads the stored metadata of a message into its content info. */
public final class MessageContentParser {
    private MessageContentParser() {
    }

    public static MessageContentInfo parse(StoredMetadata stored) {
        return new MessageContentInfo(MessageContentType.findByValue(stored.contentType), new ContentMetadata(stored.json));
    }
}
