/*
 * Runs on the main looper and tracks automatic theme updates in the static autoUpdateState.
 * startAutoUpdateIfNeeded runs StartAutoUpdateCoroutine on the IO dispatcher and suspends until it
 * returns. When that block finds a match, it clears the pending state and posts message 1 back
 * here; handleMessage then records the theme and sets the state to running.
 */
package jp.quatenex.line.androia.activity.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import theme.ThemeInfo;

/**
 * Checks theme notices on the main thread. A theme update can wait as pending; message 1 starts
 * the update of the requested theme.
 */
public final class ThemeNoticeChecker extends Handler {
    public static final int AUTO_UPDATE_NONE = 0;
    public static final int AUTO_UPDATE_PENDING = 1;
    public static final int AUTO_UPDATE_RUNNING = 2;
    /**
     * This is static, so every checker instance reads and writes the same state.
     */
    public static int autoUpdateState = AUTO_UPDATE_NONE;
    /** The theme whose update was started last. */
    public ThemeInfo updatingTheme;

    public ThemeNoticeChecker() {
        super(Looper.getMainLooper());
    }

    /** A request to update a theme. */
    public static final class UpdateRequest {
        public final ThemeInfo theme;
        public boolean pending;

        public UpdateRequest(ThemeInfo theme) {
            this.theme = theme;
        }
    }

    public void setAutoUpdatePending(UpdateRequest request, boolean pending) {
        request.pending = pending;
        // Clearing the flag sets NONE even while an update is RUNNING.
        autoUpdateState = pending ? AUTO_UPDATE_PENDING : AUTO_UPDATE_NONE;
    }

    /** Starts the requested update when the notice is the stored upgrade target; true if it started. */
    public Object startAutoUpdateIfNeeded(ThemeInfo notice, UpdateRequest request, Continuation<? super Boolean> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new StartAutoUpdateCoroutine(notice, this, request, null), continuation);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            autoUpdateState = AUTO_UPDATE_RUNNING;
            // msg.obj must be an UpdateRequest. Messages with any other what value are ignored.
            updatingTheme = ((UpdateRequest) msg.obj).theme;
        }
    }
}
