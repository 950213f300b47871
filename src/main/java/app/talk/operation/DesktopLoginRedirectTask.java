/*
 * Opens the pending desktop-login URL once. run takes the URL and clears the shared field in one
 * block locked on PendingDesktopLogin.class, so two runs cannot both open it. When no URL is
 * pending, run does nothing.
 */
package app.talk.operation;

import android.net.Uri;

import desktoplogin.PendingDesktopLogin;
import scheme.SchemeHandler;
import scheme.SchemeSource;

/** Takes the pending desktop login and opens its URL, which asks the user to confirm the login. */
public final class DesktopLoginRedirectTask implements Runnable {
    private final RedirectNotificationHandler handler;

    public DesktopLoginRedirectTask(RedirectNotificationHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        String url;
        synchronized (PendingDesktopLogin.class) {
            url = PendingDesktopLogin.redirectUrl;
            PendingDesktopLogin.redirectUrl = null;
        }
        if (url != null) {
            SchemeHandler.open(handler.context, Uri.parse(url), SchemeSource.Notification.INSTANCE);
        }
    }
}
