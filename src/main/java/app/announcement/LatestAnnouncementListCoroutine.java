/*
 * A suspend body run by getLatestAnnouncementList on the IO dispatcher; when run it queries the
 * announcement table for the chat and hands back the DAO's list, which getAnnouncements then
 * returns as its own result.
 */
package app.announcement;

import announcementdb.AnnouncementDao;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend body that reads the chat's latest announcements from the local database. The DAO's
 * ArrayList is returned as the coroutine result.
 */
@DebugMetadata(c = "jp.quatenex.line.androia.chatannouncement.ChatAnnouncementBo$getLatestAnnouncementList$2", f = "ChatAnnouncementBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class LatestAnnouncementListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatAnnouncementBo announcementBo;
    // The only query input; rows of other chats are never read.
    public final String chatId;

    public LatestAnnouncementListCoroutine(ChatAnnouncementBo announcementBo, String chatId, Continuation<? super LatestAnnouncementListCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.announcementBo = announcementBo;
        this.chatId = chatId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // create ignores the scope value and rebinds the same Bo and chat id to the new
        // continuation.
        return (Continuation<Unit>) (Continuation) new LatestAnnouncementListCoroutine(this.announcementBo, this.chatId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // A fresh copy runs, starting with Unit as its result.
        return ((LatestAnnouncementListCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the query runs.
        ResultKt.throwOnFailure(result);
        // A chat with no rows yields an empty list, not null, so callers can iterate without a
        // check.
        ChatAnnouncementBo chatAnnouncementBo = this.announcementBo;
        // getLatestAnnouncements is static and takes the database from the Bo on every call.
        return AnnouncementDao.getLatestAnnouncements(chatAnnouncementBo.getDatabase(), this.chatId);
    }
}
