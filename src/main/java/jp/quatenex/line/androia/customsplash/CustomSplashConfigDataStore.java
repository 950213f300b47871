/*
 * Keeps the custom splash values in a preferences store backed by a JSON file under the app's
 * files directory, and offers three suspend writers for them. Each writer hands a small edit block
 * to store.edit and returns Unit once the edit has finished. The keys are static, so
 * CustomSplashRepository reads the downloaded path through the same key object that
 * updateDownloadedFilePath writes.
 */
package jp.quatenex.line.androia.customsplash;

import android.content.Context;

import app.customsplash.job.ClearLocalFileDataContinuation;
import app.customsplash.job.ClearLocalFileDataCoroutine;
import app.customsplash.job.ConfigChangeHandler;
import app.customsplash.job.UpdateDownloadedFilePathContinuation;
import app.customsplash.job.UpdateDownloadedFilePathCoroutine;
import app.customsplash.job.UpdateLastShownTimeContinuation;
import app.customsplash.job.UpdateLastShownTimeCoroutine;

import java.io.File;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import x8.PreferencesDataStore;
import x8.PreferencesKey;

/** The custom splash's preferences: when it was last shown and where its downloaded image is. */
public final class CustomSplashConfigDataStore {
    public static final PreferencesKey<Long> LAST_SHOWN_TIME_KEY = new PreferencesKey<>("last_shown_time");
    /**
     * The key names are what the file stores, so renaming one leaves any value saved under the old
     * name unread.
     */
    public static final PreferencesKey<String> DOWNLOADED_FILE_PATH_KEY = new PreferencesKey<>("downloaded_file_path");
    public final Context context;
    public final String dataStoreName = "custom_splash_config";
    public final PreferencesDataStore store;

    public CustomSplashConfigDataStore(Context context) {
        this.context = context;
        // The store file is files/datastore/custom_splash_config.json, and the change handler is
        // given this data store.
        this.store = new PreferencesDataStore(new File(context.getFilesDir(), "datastore/" + dataStoreName + ".json"), new ConfigChangeHandler(this));
    }

    public final Object updateDownloadedFilePath(String filePath, Continuation<? super Unit> continuation) {
        UpdateDownloadedFilePathContinuation frame;
        // A frame is reused only when it is this method's own frame and its invokeSuspend set the
        // sign bit on resumption; removing that bit restores the real label. Any other
        // continuation belongs to the caller, so a new frame wraps it.
        if (continuation instanceof UpdateDownloadedFilePathContinuation && (((UpdateDownloadedFilePathContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (UpdateDownloadedFilePathContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new UpdateDownloadedFilePathContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = frame.result;
        // Label 0 is the first entry and label 1 is the resumption after the edit. Any other label
        // means the frame was resumed without ever being started.
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The label is set before edit is called, so a resumption after a suspension lands
                // in case 1.
                frame.label = 1;
                if (store.edit(new UpdateDownloadedFilePathCoroutine(filePath, null), frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // When edit finishes without suspending, the break leads straight to returning
                // Unit.
                break;
            case 1:
                // A failed edit is rethrown here, so the caller sees the edit's exception.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    /**
     * Same two-state shape as updateDownloadedFilePath. The time goes into the edit block, and
     * nothing is kept in the frame.
     */
    public final Object updateLastShownTime(long time, Continuation<? super Unit> continuation) {
        UpdateLastShownTimeContinuation frame;
        if (continuation instanceof UpdateLastShownTimeContinuation && (((UpdateLastShownTimeContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (UpdateLastShownTimeContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new UpdateLastShownTimeContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.label = 1;
                if (store.edit(new UpdateLastShownTimeCoroutine(time, null), frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }

    /**
     * Same two-state shape, with an edit block that takes no input;
     * CustomSplashRepository.clearFileCache calls it after deleting the splash directory.
     */
    public final Object clearLocalFileData(Continuation<? super Unit> continuation) {
        ClearLocalFileDataContinuation frame;
        if (continuation instanceof ClearLocalFileDataContinuation && (((ClearLocalFileDataContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ClearLocalFileDataContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ClearLocalFileDataContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.label = 1;
                if (store.edit(new ClearLocalFileDataCoroutine(), frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
