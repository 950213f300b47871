/*
 * Both send methods are suspend functions in their Java form. Each takes the caller's Continuation
 * and hands a coroutine body built from its arguments and this logger to withContext on the IO
 * dispatcher. It returns the body's result, or the suspended marker while the body is still
 * running.
 */
package app.customsplash.job;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import uts.UtsTracker;

/** Sends the custom splash's uts events through its tracker. */
public final class CustomSplashUtsLogger {
    /**
     * Formats instants as second-precision date-time text in the device's default time zone.
     */
    public static final DateTimeFormatter TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
    /**
     * Each logger has its own tracker, which the coroutine bodies receive through this instance.
     */
    public final UtsTracker tracker = new UtsTracker();

    public final Object sendPageViewEvent(String splashName, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new SendPageViewEventCoroutine(splashName, this, null), continuation);
    }

    /**
     * splashDisplayed, startTime and endTime pass unchanged into the coroutine body together with
     * the splash name.
     */
    public final Object sendSplashEndCustomEvent(String splashName, boolean splashDisplayed, long startTime, long endTime, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new SendSplashEndEventCoroutine(splashName, splashDisplayed, this, startTime, endTime, null), continuation);
    }
}
