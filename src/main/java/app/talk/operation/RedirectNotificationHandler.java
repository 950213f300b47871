/*
 * Processes NOTIFIED_REDIRECT operations, whose param1 is a redirect URL and param2 a request id.
 * Nothing happens unless the account is registered and not restricted. Desktop login URLs, matched
 * by two fixed prefixes, are saved with the receive time and id into PendingDesktopLogin's static
 * fields, and a DesktopLoginRedirectTask is run on the background executor. Other URLs are queued
 * on the application when redirects are deferred, and opened through SchemeHandler otherwise.
 * Every path returns Completed(false).
 */
package app.talk.operation;

import account.AccountStatus;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import desktoplogin.PendingDesktopLogin;

import jp.quatenex.line.androia.LineApplication;
import jp.quatenex.line.androia.util.BackgroundExecutors;

import kotlin.coroutines.Continuation;

import logging.Log;
import parsing.NumberParser;
import processor.OperationProcessor;
import processor.ProcessContext;
import push.PushNotifier;
import scheme.SchemeHandler;
import scheme.SchemeSource;
import talkservice.Operation;
import talkservice.OperationType;

public final class RedirectNotificationHandler extends OperationProcessor
{
    public final Context context;
    public final PushNotifier notifier;
    public final AccountStatus settings;
    
    public RedirectNotificationHandler(final Context context, final PushNotifier notifier, final AccountStatus settings) {
        super(OperationType.NOTIFIED_REDIRECT);
        PendingDesktopLogin.getInstance();
        this.context = context;
        this.notifier = notifier;
        this.settings = settings;
    }
    
    @Override
    public Object process(final ProcessContext processContext, final Operation operation, final Continuation<? super OperationProcessor.Result> continuation) {
        final String redirectUrl = operation.param1;
        final String requestIdText = operation.param2;
        Log.logger.getClass();
        if (this.settings.isRegistered() && !this.settings.isRestricted()) {
            // Desktop login redirects are stored and handled by a background task
            if (!TextUtils.isEmpty((CharSequence)redirectUrl) && (redirectUrl.startsWith("app://au.example/desktop/") || redirectUrl.startsWith("app://au.example/lgn/sqp/"))) {
                final long requestId = NumberParser.parseLong(0L, requestIdText);
                final long currentTimeMillis = System.currentTimeMillis();
                // The three static fields are written together under the class lock, so code that
                // reads them under the same lock sees a matching URL, time and id.
                synchronized (PendingDesktopLogin.class) {
                    PendingDesktopLogin.redirectUrl = redirectUrl;
                    PendingDesktopLogin.receivedTime = currentTimeMillis;
                    PendingDesktopLogin.requestId = requestId;
                }
                BackgroundExecutors.background.execute(new DesktopLoginRedirectTask(this));
                return new OperationProcessor.Result.Completed(false);
            }
            final LineApplication application = LineApplication.Companion.from(this.context);
            // A null URL fails here with a NullPointerException, because only the desktop check
            // above tolerates null.
            redirectUrl.getClass();
            final boolean deferred = application.redirectDeferred.get();
            // While redirects are deferred, the URL is queued instead of opened
            if (deferred && redirectUrl.length() > 0) {
                synchronized (application.pendingRedirectUrls) {
                    application.pendingRedirectUrls.add(redirectUrl);
                }
            }
            // An empty URL while deferred is neither queued nor opened. When redirects are not
            // deferred, even an empty URL is parsed and opened.
            if (!deferred) {
                try {
                    // Any exception from parsing or opening is caught, so a bad URL still
                    // completes the operation.
                    SchemeHandler.open(this.context, Uri.parse(redirectUrl), SchemeSource.Notification.INSTANCE);
                }
                catch (Exception ex) {
                    Log.logger.getClass();
                }
            }
            return new OperationProcessor.Result.Completed(false);
        }
        return new OperationProcessor.Result.Completed(false);
    }
}
