/*
 * Plain fields of one chat message, with no logic.
 */
package app.talk.thrift;

import java.util.HashMap;
import java.util.Map;

/** A chat message as the talk server keeps it. talkservice.Message is the same thing under the service's name. */
public class Message {
    /** The content metadata key of a sticker's package id. */
    public static final String STICKER_PACKAGE_ID = "STICKER_PACKAGE_ID";

    /** The server's id, set when the server stores the message. */
    public String id;
    public String from;
    /** The chat the message is sent to. */
    public String to;
    public long createdTime;
    /**
     * Defaults to NONE, so a new message declares no kind of content.
     */
    public ContentType contentType = ContentType.NONE;
    public String text;
    /**
     * Starts as an empty map, so keys such as STICKER_PACKAGE_ID can be put without a null check.
     */
    public Map<String, String> contentMetadata = new HashMap<>();
    /** The preview image of a video or image, as the server has made it. */
    public byte[] contentPreview;
}
