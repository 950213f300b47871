/*
 * Consumes the stored theme upgrade target and starts an automatic update when that target names
 * the given notice. It runs as the block that ThemeNoticeChecker.startAutoUpdateIfNeeded hands to
 * withContext on the IO dispatcher, so the preference reads and writes stay off the main thread.
 * The result is Boolean.TRUE only when the stored id and version both match the notice. In that
 * case the request's pending flag is cleared and message 1 is sent to the checker, whose handler
 * marks the update as running on the main thread.
 */
package jp.quatenex.line.androia.activity.main;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import preference.PreferenceStore;

import preferencekey.PreferenceKey;

import theme.ThemeInfo;

@DebugMetadata(c = "jp.quatenex.line.androia.activity.main.ThemeNoticeChecker$startAutoUpdateIfNeeded$2", f = "ThemeNoticeChecker.kt", l = {}, m = "invokeSuspend", v = 2)
public final class StartAutoUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ThemeInfo notice;
    public final ThemeNoticeChecker.UpdateRequest message;
    // The notice, request and checker are captured at construction and copied unchanged into each
    // instance that create makes.
    public final ThemeNoticeChecker checker;

    public StartAutoUpdateCoroutine(ThemeInfo notice, ThemeNoticeChecker checker, ThemeNoticeChecker.UpdateRequest message, Continuation<? super StartAutoUpdateCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.notice = notice;
        this.checker = checker;
        this.message = message;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        StartAutoUpdateCoroutine startAutoUpdateContinuation = new StartAutoUpdateCoroutine(this.notice, this.checker, this.message, (Continuation) continuation);
        return (Continuation<Unit>) (Continuation) startAutoUpdateContinuation;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The scope is cast and then ignored; the block works only on the captured fields.
        return ((StartAutoUpdateCoroutine) (Object) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        PreferenceKey targetIdKey = PreferenceKey.THEME_NEED_UPGRADE_TARGET_ID;
        String targetId = preferenceStore.getString(null, targetIdKey, null);
        // A missing or empty target id means no pending upgrade. The stored keys are left
        // untouched in that case.
        if (targetId == null) {
            return Boolean.FALSE;
        }
        if (targetId.length() == 0) {
            return Boolean.FALSE;
        }
        PreferenceStore versionStore = PreferenceStore.getInstance();
        PreferenceKey targetVersionKey = PreferenceKey.THEME_NEED_UPGRADE_TARGET_VERSION;
        // -1 is the fallback when no version is stored, and it then matches only a notice whose
        // version is -1.
        long targetVersion = versionStore.getLong(targetVersionKey, -1L);
        // The pending upgrade target is consumed whether or not it matches.
        PreferenceStore.getInstance().putString(null, targetIdKey, "");
        PreferenceStore.getInstance().putString(null, targetVersionKey, "");
        ThemeInfo notice = this.notice;
        // Both id and version must match. For example, a matching id with a stored version of 5
        // against notice version 6 returns false, and the target is already cleared.
        if (targetId.equals(notice.id) && targetVersion == notice.getVersion()) {
            ThemeNoticeChecker checker = this.checker;
            ThemeNoticeChecker.UpdateRequest message = this.message;
            // The pending flag is cleared before message 1, carrying the request, is queued to the
            // checker.
            checker.setAutoUpdatePending(message, false);
            // sendToTarget queues the message on the checker's main looper, so handleMessage runs
            // later on the main thread. This block returns TRUE before the state becomes RUNNING.
            checker.obtainMessage(1, message).sendToTarget();
            return Boolean.TRUE;
        }
        // A mismatch returns only after both keys were emptied, so a later notice finds an empty
        // id and also returns false.
        return Boolean.FALSE;
    }
}
