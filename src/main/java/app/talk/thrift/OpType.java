/*
 * Aliases two talkservice operation types, so comparing them with == against OperationType values
 * holds.
 */
package app.talk.thrift;

import talkservice.OperationType;

/** The operation types under the app.talk names; they are talkservice.OperationType's. */
public final class OpType {
    public static final OperationType FAILED_SEND_MESSAGE = OperationType.FAILED_SEND_MESSAGE;
    public static final OperationType NOTIFIED_UPDATE_CONTENT_PREVIEW = OperationType.NOTIFIED_UPDATE_CONTENT_PREVIEW;

    /**
     * Private, so the class is never instantiated.
     */
    private OpType() {
    }
}
