/*
 * Passes DOWNLOADED_FILE_PATH_KEY and the stored filePath to method i on the x8.b_2 object it was
 * created with. create binds that object to a new instance that keeps the same path, and invoke
 * builds that instance and runs it immediately.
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
@DebugMetadata(c = "jp.quatenex.line.androia.customsplash.CustomSplashConfigDataStore$updateDownloadedFilePath$2", f = "CustomSplashConfigDataStore.kt", l = {}, m = "invokeSuspend", v = 2)
public final class UpdateDownloadedFilePathCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create, and cast to x8.b_2 when the body runs.
    public Object preferences;
    public final String filePath;

    public UpdateDownloadedFilePathCoroutine(String filePath, Continuation<? super UpdateDownloadedFilePathCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.filePath = filePath;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // A new instance per call keeps each run's preferences separate, while filePath is shared
        // by value.
        UpdateDownloadedFilePathCoroutine coroutine = new UpdateDownloadedFilePathCoroutine(this.filePath, (Continuation) continuation);
        coroutine.preferences = value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        // Unit is the initial resume value, because the body has no suspension points.
        return ((UpdateDownloadedFilePathCoroutine) (Object) create((x8.b_2) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        x8.b_2 mutablePreferences = (x8.b_2) this.preferences;
        // If the coroutine was resumed with a failure, it is rethrown before i is called.
        ResultKt.throwOnFailure(result);
        mutablePreferences.i(CustomSplashConfigDataStore.DOWNLOADED_FILE_PATH_KEY, this.filePath);
        return Unit.INSTANCE;
    }
}
