/*
 * Marks a list of announcements read as a coroutine body. create copies the list reference and the
 * business object into a new instance, and invoke runs that instance with Unit. invokeSuspend
 * walks the list in order and writes each item back through AnnouncementDao with its status
 * changed. Nothing suspends, so the whole loop runs inside one call.
 */
package app.announcement;

import announcementdb.AnnouncementDao;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Marks each given announcement ALREADY_READ in the local database, one update per item. An empty
 * list writes nothing.
 */
@DebugMetadata(c = "jp.quatenex.line.androia.chatannouncement.ChatAnnouncementBo$updateStatusToAlreadyRead$2", f = "ChatAnnouncementBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class UpdateStatusToAlreadyReadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // A raw list. invokeSuspend casts its items to Announcement, so any other element type throws
    // there.
    public final ArrayList announcements;
    public final ChatAnnouncementBo announcementBo;

    public UpdateStatusToAlreadyReadCoroutine(ArrayList announcements, ChatAnnouncementBo announcementBo, Continuation continuation) {
        // Arity 2 matches Function2: the scope and the continuation that invoke receives.
        super(2, continuation);
        this.announcements = announcements;
        this.announcementBo = announcementBo;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The new instance shares the same list object, so changes made to the list before
        // invokeSuspend runs are seen by the loop.
        return (Continuation<Unit>) (Continuation) new UpdateStatusToAlreadyReadCoroutine(this.announcements, this.announcementBo, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateStatusToAlreadyReadCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        for (Announcement announcement : (ArrayList<Announcement>) this.announcements) {
            // No transaction wraps this loop here. An exception midway leaves the earlier items
            // already marked read.
            AnnouncementDao.updateStatus(this.announcementBo.getDatabase(), Announcement.withStatus(announcement, Announcement.AnnouncementStatus.ALREADY_READ.getValue()));
        }
        // Returns Unit whether or not any item was written, so a caller cannot tell an empty list
        // from a full one.
        return Unit.INSTANCE;
    }
}
