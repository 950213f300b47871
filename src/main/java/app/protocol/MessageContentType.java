/*
 * Maps message content types to their protocol integers and back. findByValue scans every
 * constant, so 3 gives AUDIO and a value no constant has, such as 9, gives null.
 */
package app.protocol;

/** The content type of a message, by its protocol value. */
public enum MessageContentType {
    TEXT(0),
    IMAGE(1),
    VIDEO(2),
    AUDIO(3),
    FILE(4),
    STICKER(5);

    private final int value;

    MessageContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type of a protocol value, or null for a value no type has. */
    public static MessageContentType findByValue(int value) {
        for (MessageContentType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
