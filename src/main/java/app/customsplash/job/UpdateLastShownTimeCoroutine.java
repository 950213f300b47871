/*
 * Writes the stored time under LAST_SHOWN_TIME_KEY through PreferenceUtils.setLong on the x8.b_2
 * object passed to create. create binds that object to a new instance that keeps the same time,
 * and invoke builds that instance and runs it immediately.
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashConfigDataStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import prefs.PreferenceUtils;

/* compiled from: CustomSplashConfigDataStore.kt */
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashConfigDataStore$updateLastShownTime$2", f = "CustomSplashConfigDataStore.kt", l = {}, m = "invokeSuspend", v = 2)
public final class UpdateLastShownTimeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create, and cast to x8.b_2 when the body runs.
    public Object preferences;
    public final long time;

    public UpdateLastShownTimeCoroutine(long time, Continuation<? super UpdateLastShownTimeCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.time = time;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each run gets its own instance, so its preferences field is never shared with another
        // run.
        UpdateLastShownTimeCoroutine coroutine = new UpdateLastShownTimeCoroutine(this.time, (Continuation) continuation);
        coroutine.preferences = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Unit starts the body, because it never suspends.
        return ((UpdateLastShownTimeCoroutine) (Object) create((x8.b_2) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        x8.b_2 mutablePreferences = (x8.b_2) this.preferences;
        ResultKt.throwOnFailure(result);
        // setLong takes the time first, then the preferences, then the key.
        PreferenceUtils.setLong(this.time, mutablePreferences, CustomSplashConfigDataStore.LAST_SHOWN_TIME_KEY);
        return Unit.INSTANCE;
    }
}
