/*
 * A suspend body run by deleteAnAnnouncement on the IO dispatcher; it keeps the Bo, chat id and
 * seq and, when run, removes the one row matching both through AnnouncementDao, taking the
 * database from the Bo at that moment.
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
 * Suspend body that deletes one local announcement, keyed by chatId and seq. Nothing is sent to
 * the server here.
 */
@DebugMetadata(c = "jp.quatenex.line.androia.chatannouncement.ChatAnnouncementBo$deleteAnAnnouncement$2", f = "ChatAnnouncementBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class DeleteAnnouncementCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatAnnouncementBo announcementBo;
    public final String chatId;
    // seq pairs with chatId to pick a single row; a seq with no row deletes nothing and raises no
    // error.
    public final long seq;

    public DeleteAnnouncementCoroutine(ChatAnnouncementBo announcementBo, String chatId, long seq, Continuation<? super DeleteAnnouncementCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.announcementBo = announcementBo;
        this.chatId = chatId;
        this.seq = seq;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // Each create copies chatId and seq into a fresh instance, so every run deletes the same
        // row with its own state.
        return (Continuation<Unit>) (Continuation) new DeleteAnnouncementCoroutine(this.announcementBo, this.chatId, this.seq, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // As in the other bodies, invoke makes a copy through create and starts it with Unit.
        return ((DeleteAnnouncementCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed resume result is rethrown before the delete runs.
        ResultKt.throwOnFailure(result);
        AnnouncementDao.deleteAnnouncement(this.announcementBo.getDatabase(), this.chatId, this.seq);
        // The DAO call returns nothing, so callers learn only that the delete ran.
        return Unit.INSTANCE;
    }
}
