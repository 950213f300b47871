/*
 * Maps search content types to message content types. Photo, video and audio map to their
 * counterparts, and every other search type falls back to FILE.
 */
package app.contenttype;

import app.protocol.MessageContentType;
import app.search.SearchContentType;

public final class ContentTypeConverter {
    private ContentTypeConverter() {
    }

    public static MessageContentType toMessageContentType(SearchContentType type) {
        // A null type throws NullPointerException at the switch.
        switch (type) {
            case PHOTO:
                return MessageContentType.IMAGE;
            case VIDEO:
                return MessageContentType.VIDEO;
            case AUDIO:
                return MessageContentType.AUDIO;
            // Any search type not named above becomes FILE.
            default:
                return MessageContentType.FILE;
        }
    }
}
