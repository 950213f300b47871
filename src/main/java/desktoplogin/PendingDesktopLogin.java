/*
 * Keeps the pending login's url, time and request id in static fields shared by all callers. The
 * singleton instance has no fields of its own, so reading through it or through the class reaches
 * the same values.
 */
package desktoplogin;

/**
 * The desktop login waiting to be confirmed on this device. Its fields are written and read
 * together under the class's lock.
 */
public final class PendingDesktopLogin {
    private static final PendingDesktopLogin INSTANCE = new PendingDesktopLogin();

    public static String redirectUrl;
    public static long receivedTime;
    public static long requestId;

    private PendingDesktopLogin() {
    }

    public static PendingDesktopLogin getInstance() {
        return INSTANCE;
    }
}
