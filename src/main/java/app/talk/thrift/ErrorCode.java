/*
 * Maps the server's numeric error codes to names and back.
 */
package app.talk.thrift;

/** Error codes the talk server reports, in exceptions and in FAILED_SEND_MESSAGE operations. */
public enum ErrorCode {
    INTERNAL_ERROR(0),
    ILLEGAL_ARGUMENT(1),
    NOT_FOUND(2),
    NOT_A_MEMBER(3),
    USER_NOT_STICKER_OWNER(4);

    private final int value;

    ErrorCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The code with the value, or null. */
    public static ErrorCode findByValue(int value) {
        // A linear search over all codes; a value with no code, such as 7, yields null.
        for (ErrorCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return null;
    }
}
