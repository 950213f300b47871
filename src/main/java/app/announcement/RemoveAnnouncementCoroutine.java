/*
 * A suspend body run by removeAnnouncement on the IO dispatcher, holding the Bo, chat id and seq;
 * invokeSuspend calls the talk server's removeAnnouncement and then
 * AnnouncementDao.deleteAnnouncement, in that order. Exceptions other than TException are not
 * caught, so they leave removeAnnouncement with the local row still in place.
 */
package app.announcement;

import announcementdb.AnnouncementDao;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import org.apache.thrift.TException;

/**
 * Removes an announcement on the server first, then locally. Returns the TException on server
 * failure and null on success, so callers must inspect the result.
 */
@DebugMetadata(c = "jp.quatenex.line.androia.chatannouncement.ChatAnnouncementBo$removeAnnouncement$2", f = "ChatAnnouncementBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class RemoveAnnouncementCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatAnnouncementBo announcementBo;
    public final String chatId;
    // seq and chatId together pick the announcement on both the server and the local table.
    public final long seq;

    public RemoveAnnouncementCoroutine(ChatAnnouncementBo announcementBo, String chatId, long seq, Continuation<? super RemoveAnnouncementCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.announcementBo = announcementBo;
        this.chatId = chatId;
        this.seq = seq;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // create ignores the scope value and copies the Bo, chat id and seq into a new instance.
        return (Continuation<Unit>) (Continuation) new RemoveAnnouncementCoroutine(this.announcementBo, this.chatId, this.seq, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke runs that copy with Unit as its starting result.
        return ((RemoveAnnouncementCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure in the resume result is rethrown before the server is contacted.
        ResultKt.throwOnFailure(result);
        try {
            // Lets the checked TException thrown by the remote call be caught here.
            if (false) {
                throw (TException) null;
            }
            // The argument order is seq then chatId, the reverse of the DAO call below.
            this.announcementBo.api.removeAnnouncement(this.seq, this.chatId);
        } catch (TException e) {
            // The local row is kept when the server call fails, so the two stores still agree.
            return e;
        }
        // Reached only after the server call returns normally; the database comes from the Bo at
        // this point.
        AnnouncementDao.deleteAnnouncement(this.announcementBo.getDatabase(), this.chatId, this.seq);
        return null;
    }
}
