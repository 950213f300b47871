package app.customsplash.job;

import java.time.Instant;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import uts.UtsEvent;

/* compiled from: CustomSplashUtsLogger.kt */
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashUtsLogger$sendSplashEndCustomEvent$2", f = "CustomSplashUtsLogger.kt", l = {}, m = "invokeSuspend", v = 2)
public final class SendSplashEndEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Sends a splash-end custom event with four parameters: the splash name, the start time, the
    // end time and the displayed flag. create copies all stored values into a new instance, and
    // invoke runs it at once with Unit as the resume value.
    public final CustomSplashUtsLogger logger;
    public final long startTime;
    public final long endTime;
    public final String splashName;
    public final boolean splashDisplayed;

    public SendSplashEndEventCoroutine(String splashName, boolean splashDisplayed, CustomSplashUtsLogger customSplashUtsLogger, long startTime, long endTime, Continuation<? super SendSplashEndEventCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.splashName = splashName;
        this.splashDisplayed = splashDisplayed;
        this.logger = customSplashUtsLogger;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The scope value is unused, and every field is copied as it stands.
        return (Continuation<Unit>) (Continuation) new SendSplashEndEventCoroutine(this.splashName, this.splashDisplayed, this.logger, this.startTime, this.endTime, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SendSplashEndEventCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure passed in as the result is rethrown before the event is built.
        ResultKt.throwOnFailure(result);
        Pair pair = new Pair(CustomSplashUtsParam.SPLASH_NAME, this.splashName);
        // Times are only formatted when the splash was displayed; otherwise both carry the literal
        // "none". For example, splashDisplayed false yields START_TIME "none", END_TIME "none" and
        // SPLASH_DISPLAYED "false". With true and startTime 1500, TIME_FORMATTER formats the
        // Instant 1.5 seconds after the epoch.
        Pair pair2 = new Pair(CustomSplashUtsParam.START_TIME, this.splashDisplayed ? CustomSplashUtsLogger.TIME_FORMATTER.format(Instant.ofEpochMilli(this.startTime)) : "none");
        Pair pair3 = new Pair(CustomSplashUtsParam.END_TIME, this.splashDisplayed ? CustomSplashUtsLogger.TIME_FORMATTER.format(Instant.ofEpochMilli(this.endTime)) : "none");
        Pair pair4 = new Pair(CustomSplashUtsParam.SPLASH_DISPLAYED, String.valueOf(this.splashDisplayed));
        // The four pairs go into one map, and the event is filed under the SPLASH_CUSTOM category
        // with the SPLASH_END action.
        UtsEvent.Custom event = new UtsEvent.Custom(CustomSplashUtsService.LINE_PREMIUM, CustomSplashUtsCategory.SPLASH_CUSTOM, CustomSplashUtsAction.SPLASH_END, MapsKt.mapOf(new Pair[]{pair, pair2, pair3, pair4}), 8);
        // The event is sent with the SPLASH_LYP screen as its context.
        this.logger.tracker.sendEvent(event, CustomSplashUtsScreen.SPLASH_LYP);
        return Unit.INSTANCE;
    }
}
