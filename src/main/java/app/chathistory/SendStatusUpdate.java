/*
 * Pairs a local message id with a fixed status string. Each subclass fixes one status, so callers
 * pick the status by choosing which subclass to construct rather than by passing text.
 */
package app.chathistory;

/** A new send status of a local message. */
public abstract class SendStatusUpdate {
    /**
     * Local row id of the message whose status changes.
     */
    final long localId;
    final String status;

    SendStatusUpdate(long localId, String status) {
        this.localId = localId;
        this.status = status;
    }

    /** Sending failed; the user may send it again. */
    public static final class Resendable extends SendStatusUpdate {
        public Resendable(long localId) {
            super(localId, "RESENDABLE");
        }
    }

    /** Sending failed for good. */
    public static final class Failed extends SendStatusUpdate {
        public Failed(long localId) {
            super(localId, "FAILED");
        }
    }
}
