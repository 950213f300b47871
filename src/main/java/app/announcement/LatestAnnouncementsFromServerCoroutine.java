/*
 * A suspend body run by getLatestAnnouncementsFromServer on the IO dispatcher; it calls
 * fetchLatestAnnouncements on the Bo's talk server for one chat and passes the list back, leaving
 * the inserts and the SYNCED flag to getAnnouncements.
 */
package app.announcement;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend body that asks the server for the chat's latest announcements. The result is returned
 * unchanged and nothing is written locally.
 */
@DebugMetadata(c = "jp.quatenex.line.androia.chatannouncement.ChatAnnouncementBo$getLatestAnnouncementsFromServer$2", f = "ChatAnnouncementBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class LatestAnnouncementsFromServerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatAnnouncementBo announcementBo;
    public final String chatId;

    public LatestAnnouncementsFromServerCoroutine(ChatAnnouncementBo announcementBo, String chatId, Continuation<? super LatestAnnouncementsFromServerCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.announcementBo = announcementBo;
        this.chatId = chatId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // create ignores the scope value and copies the Bo and chat id into a new instance.
        return (Continuation<Unit>) (Continuation) new LatestAnnouncementsFromServerCoroutine(this.announcementBo, this.chatId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke runs that copy from the start with Unit as its result.
        return ((LatestAnnouncementsFromServerCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // A null return here makes getAnnouncements skip the inserts and leave SYNCED unset, so the
    // fetch is tried again on the next call.
    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before any network call.
        ResultKt.throwOnFailure(result);
        // Nothing is caught here, so any exception from the fetch reaches the caller.
        return this.announcementBo.api.fetchLatestAnnouncements(this.chatId);
    }
}
