/*
 * Runs against a preferences object of type x8.b_2 and passes LAST_SHOWN_TIME_KEY, then
 * DOWNLOADED_FILE_PATH_KEY, to its h method. create binds the preferences argument to a new
 * instance, and invoke builds that instance and runs it at once.
 */
package app.customsplash.job;

import jp.quatenex.line.androia.customsplash.CustomSplashConfigDataStore;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/* compiled from: CustomSplashConfigDataStore.kt */
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashConfigDataStore$clearLocalFileData$2", f = "CustomSplashConfigDataStore.kt", l = {}, m = "invokeSuspend", v = 2)
public final class ClearLocalFileDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create, and cast to x8.b_2 when the body runs.
    public Object preferences;

    public ClearLocalFileDataCoroutine() {
        super(2, null);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each call gets its own instance, so the preferences of separate runs never share a
        // field.
        ClearLocalFileDataCoroutine coroutine = new ClearLocalFileDataCoroutine(2, continuation);
        coroutine.preferences = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Unit is the initial resume value, because the body has no prior suspension to resume
        // from.
        return ((ClearLocalFileDataCoroutine) (Object) create((x8.b_2) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        x8.b_2 mutablePreferences = (x8.b_2) this.preferences;
        // If the coroutine was resumed with a failure, it is rethrown before any key is touched.
        ResultKt.throwOnFailure(result);
        mutablePreferences.h(CustomSplashConfigDataStore.LAST_SHOWN_TIME_KEY);
        mutablePreferences.h(CustomSplashConfigDataStore.DOWNLOADED_FILE_PATH_KEY);
        return Unit.INSTANCE;
    }

    public ClearLocalFileDataCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
