/*
 * Sends one page-view event through the logger's tracker. The event carries the splash name as its
 * only parameter, under the service and screen constants of CustomSplashUtsService and
 * CustomSplashUtsScreen. create copies the name and logger into a new instance, and invoke runs
 * that copy straight away.
 */
package app.customsplash.job;

import java.util.Map;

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
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashUtsLogger$sendPageViewEvent$2", f = "CustomSplashUtsLogger.kt", l = {}, m = "invokeSuspend", v = 2)
public final class SendPageViewEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CustomSplashUtsLogger logger;
    public final String splashName;

    public SendPageViewEventCoroutine(String splashName, CustomSplashUtsLogger customSplashUtsLogger, Continuation<? super SendPageViewEventCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.splashName = splashName;
        this.logger = customSplashUtsLogger;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The scope argument is ignored, and only the name and logger carry over.
        return (Continuation<Unit>) (Continuation) new SendPageViewEventCoroutine(this.splashName, this.logger, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Unit is the starting resume value, because the body never suspends.
        return ((SendPageViewEventCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure that the coroutine was resumed with is rethrown before anything is sent.
        ResultKt.throwOnFailure(result);
        // The map has one entry: SPLASH_NAME mapped to the stored name, for example "a" becomes
        // {SPLASH_NAME=a}.
        Map params = MapsKt.mapOf(new Pair(CustomSplashUtsParam.SPLASH_NAME, this.splashName));
        UtsEvent.PageView event = new UtsEvent.PageView(CustomSplashUtsService.LINE_PREMIUM, CustomSplashUtsScreen.SPLASH_LYP, params);
        this.logger.tracker.sendPageView(event);
        return Unit.INSTANCE;
    }
}
