/*
 * Only INTERNAL_ERROR and USER_NOT_STICKER_OWNER count as resendable; every other code, and null,
 * gives false.
 */
package app.talk.failure;

import app.talk.thrift.ErrorCode;

/** Which send failures leave the message for the user to send again. */
public final class FailureReasons {
    private FailureReasons() {
    }

    public static boolean isResendable(ErrorCode code) {
        return code == ErrorCode.INTERNAL_ERROR || code == ErrorCode.USER_NOT_STICKER_OWNER;
    }
}
