/*
 * Manages the custom splash image: it downloads the image the server offers into
 * files/custom_splash, stores its path in CustomSplashConfigDataStore and reads that path back.
 * getLocalFilePath takes the first snapshot of the stored data, and getLocalFile turns that path
 * into an existing File or null. isCustomSplashConfigAvailable and both log methods build on
 * getLocalFile. logUtsStartEvent sets splashStartTime and logUtsEndEvent reads it, so the start
 * event must come first for the end event to carry a real start time.
 */
package jp.quatenex.line.androia.customsplash;

import android.content.Context;

import app.customsplash.job.ClearFileCacheContinuation;
import app.customsplash.job.CustomSplashConfigSupplier;
import app.customsplash.job.CustomSplashSerializerProvider;
import app.customsplash.job.CustomSplashUtsLogger;
import app.customsplash.job.GetLocalFileContinuation;
import app.customsplash.job.GetLocalFilePathContinuation;
import app.customsplash.job.LogUtsEndEventContinuation;
import app.customsplash.job.LogUtsStartEventContinuation;
import app.customsplash.job.MaybeDownloadCustomSplashContinuation;
import app.customsplash.job.RepositoryIsConfigAvailableContinuation;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.io.FilesKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;

import splashserver.SplashDownloadServer;

import x8.b_2;

/**
 * The custom splash: downloads the one the server offers into the app's files, answers from what
 * is stored, and logs the splash's uts events.
 */
public final class CustomSplashRepository {
    public final CustomSplashConfigDataStore dataStore;
    /**
     * The logger sends the page view and end events, and both events carry the splash's file name.
     */
    private final CustomSplashUtsLogger logger = new CustomSplashUtsLogger();
    private final File splashDir;
    /**
     * The serializer is built on first use, so a run that never decodes server JSON never creates
     * it.
     */
    private final Lazy serializer = LazyKt.lazy(new CustomSplashSerializerProvider());
    /**
     * Used only when the server has no config JSON.
     */
    private final Lazy defaultConfig = LazyKt.lazy(new CustomSplashConfigSupplier());
    /**
     * Written by logUtsStartEvent and read by logUtsEndEvent, which may run on other threads. It
     * stays 0 until a start event has run.
     */
    private volatile long splashStartTime;

    public CustomSplashRepository(Context context) {
        this.dataStore = new CustomSplashConfigDataStore(context);
        // The directory is not created here; maybeDownloadCustomSplash makes it before writing.
        this.splashDir = new File(context.getFilesDir(), "custom_splash");
    }

    /** Whether a downloaded splash image is there to show. */
    public final Object isCustomSplashConfigAvailable(Continuation<? super Boolean> continuation) {
        RepositoryIsConfigAvailableContinuation frame;
        if (continuation instanceof RepositoryIsConfigAvailableContinuation && (((RepositoryIsConfigAvailableContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (RepositoryIsConfigAvailableContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new RepositoryIsConfigAvailableContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.label = 1;
                // If getLocalFile suspends, its File arrives later through frame.result in case 1.
                result = getLocalFile(frame);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // True only when a path is stored and that file still exists; a stored path whose file was
        // deleted gives false.
        return Boxing.boxBoolean(result != null);
    }

    /**
     * Downloads the splash the server offers for timeMillis and stores its path; one already
     * downloaded is kept unless force is set.
     */
    public final Object maybeDownloadCustomSplash(long timeMillis, Continuation<? super Unit> continuation, boolean force) {
        MaybeDownloadCustomSplashContinuation frame;
        if (continuation instanceof MaybeDownloadCustomSplashContinuation && (((MaybeDownloadCustomSplashContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (MaybeDownloadCustomSplashContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new MaybeDownloadCustomSplashContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The arguments are saved in the frame because locals are lost across the
                // suspension, and case 1 restores them.
                frame.timeMillis = timeMillis;
                frame.force = force;
                frame.label = 1;
                result = getLocalFilePath(frame);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            case 1:
                timeMillis = frame.timeMillis;
                force = frame.force;
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Null when no path is stored. In that case the path comparison below fails and the image
        // is downloaded.
        String localPath = (String) result;
        SplashDownloadServer server = SplashDownloadServer.getInstance();
        String configJson = server.getConfig();
        // A null config falls back to the default. A malformed JSON string makes decodeFromString
        // throw, which reaches the caller and stores nothing.
        CustomSplashConfig config = configJson == null ? (CustomSplashConfig) defaultConfig.getValue()
                : (CustomSplashConfig) Json.Default.decodeFromString((DeserializationStrategy) serializer.getValue(), configJson);
        // The window includes both ends. For example, with startTime 1000 and endTime 2000,
        // timeMillis 2000 goes on to the download check while 2001 returns without downloading. An
        // empty image path also returns early.
        if (config.getImagePath().isEmpty() || timeMillis < config.getStartTime() || timeMillis > config.getEndTime()) {
            return Unit.INSTANCE;
        }
        File file = new File(splashDir, config.getSplashName());
        // The download is skipped only when force is off, the stored path is this file's path and
        // the file is on disk. With force set, the image is always downloaded again and overwrites
        // the file.
        if (!force && file.getPath().equals(localPath) && file.exists()) {
            return Unit.INSTANCE;
        }
        try {
            // mkdirs recreates the directory after clearFileCache has deleted it.
            splashDir.mkdirs();
            // The whole image is written from one byte array. An IOException is rethrown
            // unchecked, so the path is not stored.
            FilesKt.writeBytes(file, server.download(config.getImagePath()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A tail call: its result is this function's, so it runs on the caller's continuation.
        return dataStore.updateDownloadedFilePath(file.getPath(), frame.getCompletion());
    }

    /**
     * Reads the downloaded image path from the data store, suspending until the store yields its
     * first snapshot.
     */
    public final Object getLocalFilePath(Continuation<? super String> continuation) {
        GetLocalFilePathContinuation frame;
        if (continuation instanceof GetLocalFilePathContinuation && (((GetLocalFilePathContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (GetLocalFilePathContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new GetLocalFilePathContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.label = 1;
                // first reads one snapshot of the store's data and then stops collecting, so the
                // method returns the current value rather than watching for changes.
                result = FlowKt.first(dataStore.store.getData(), frame);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Null when the snapshot has no value for this key.
        return ((b_2) result).get(CustomSplashConfigDataStore.DOWNLOADED_FILE_PATH_KEY);
    }

    /** Deletes the downloaded splash files and forgets their path and last shown time. */
    public final Object clearFileCache(Continuation<? super Unit> continuation) {
        ClearFileCacheContinuation frame;
        if (continuation instanceof ClearFileCacheContinuation && (((ClearFileCacheContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (ClearFileCacheContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ClearFileCacheContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The files are deleted before the stored data is cleared. If clearing fails,
                // getLocalFile still returns null because it checks that the file exists.
                FilesKt.deleteRecursively(splashDir);
                frame.label = 1;
                if (dataStore.clearLocalFileData(frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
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

    /** Marks the start of the custom splash and sends its page view. */
    public final Object logUtsStartEvent(Continuation<? super Unit> continuation) {
        LogUtsStartEventContinuation frame;
        if (continuation instanceof LogUtsStartEventContinuation && (((LogUtsStartEventContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (LogUtsStartEventContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new LogUtsStartEventContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The start time is taken before the file lookup, so the measured span includes
                // that lookup.
                splashStartTime = System.currentTimeMillis();
                frame.label = 1;
                result = getLocalFile(frame);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            // Label 2 is the resumption after sendPageViewEvent suspended, and nothing is left to
            // do.
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        frame.label = 2;
        // When there is no downloaded file, splashName gives "none", so the page view is still
        // sent.
        if (logger.sendPageViewEvent(splashName((File) result), frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        return Unit.INSTANCE;
    }

    /** Sends the splash end event: the splash ended at timeMillis, shown when displayed. */
    public final Object logUtsEndEvent(long timeMillis, Continuation<? super Unit> continuation, boolean displayed) {
        LogUtsEndEventContinuation frame;
        if (continuation instanceof LogUtsEndEventContinuation && (((LogUtsEndEventContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (LogUtsEndEventContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new LogUtsEndEventContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Saved in the frame so that case 1 can restore them after getLocalFile suspends.
                frame.timeMillis = timeMillis;
                frame.displayed = displayed;
                frame.label = 1;
                result = getLocalFile(frame);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            case 1:
                timeMillis = frame.timeMillis;
                displayed = frame.displayed;
                ResultKt.throwOnFailure(result);
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        frame.label = 2;
        // The logger gets the start time of the last start event and this end time; if no start
        // event has run, the start time passed is 0.
        if (logger.sendSplashEndCustomEvent(splashName((File) result), displayed, splashStartTime, timeMillis, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        return Unit.INSTANCE;
    }

    /** The downloaded splash image, or null when there is none. */
    public final Object getLocalFile(Continuation<? super File> continuation) {
        GetLocalFileContinuation frame;
        if (continuation instanceof GetLocalFileContinuation && (((GetLocalFileContinuation) continuation).label & Integer.MIN_VALUE) != 0) {
            frame = (GetLocalFileContinuation) continuation;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new GetLocalFileContinuation(this, (ContinuationImpl) continuation);
        }
        Object result = frame.result;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.label = 1;
                result = getLocalFilePath(frame);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // A missing path returns null without touching the disk.
        if (result == null) {
            return null;
        }
        File file = new File((String) result);
        // A missing file does not remove the stored path; only this existence check hides it.
        return file.exists() ? file : null;
    }

    private static String splashName(File file) {
        // A null file, meaning no downloaded splash, is logged as "none".
        return file == null ? "none" : file.getName();
    }
}
