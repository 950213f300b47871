/*
 * Trims one chat's stored announcements as a coroutine body. invokeSuspend reads the chat's latest
 * announcements through AnnouncementDao and, when there are at least five, deletes the older ones
 * by seq. create makes a fresh instance bound to the same business object and chat id, and invoke
 * runs that instance's invokeSuspend at once with Unit. Nothing in the body suspends, so one call
 * does all the work. The database handle is fetched from ChatAnnouncementBo for each DAO call.
 */
package app.announcement;

import android.database.sqlite.SQLiteDatabase;

import announcementdb.AnnouncementDao;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Trims the chat's stored announcements to the newest five. Returns Unit when at least five rows
 * were read, and null otherwise.
 */
@DebugMetadata(c = "jp.quatenex.line.androia.chatannouncement.ChatAnnouncementBo$truncateOldAnnouncement$2", f = "ChatAnnouncementBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class TruncateOldAnnouncementCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatAnnouncementBo announcementBo;
    public final String chatId;

    public TruncateOldAnnouncementCoroutine(ChatAnnouncementBo announcementBo, String chatId, Continuation<? super TruncateOldAnnouncementCoroutine> continuation) {
        // Arity 2 matches Function2: the scope and the continuation that invoke receives.
        super(2, (Continuation) continuation);
        this.announcementBo = announcementBo;
        this.chatId = chatId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // The value argument is not kept; only the bound fields go to the new instance.
        return (Continuation<Unit>) (Continuation) new TruncateOldAnnouncementCoroutine(this.announcementBo, this.chatId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((TruncateOldAnnouncementCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the coroutine was resumed with a failure; invoke always passes Unit.
        ResultKt.throwOnFailure(result);
        ChatAnnouncementBo chatAnnouncementBo = this.announcementBo;
        SQLiteDatabase database = chatAnnouncementBo.getDatabase();
        String chatId = this.chatId;
        ArrayList latest = AnnouncementDao.getLatestAnnouncements(database, chatId);
        // With fewer than five rows there is nothing to trim. Index 4 is the fifth newest. For
        // example, seqs 9, 8, 7, 6, 5, 3 leave index 4 as seq 5, so only seq 3 goes.
        if (latest.size() < 5) {
            latest = null;
        }
        if (latest != null) {
            // Keeps only the newest five announcements of the chat.
            AnnouncementDao.deleteOlderThan(chatAnnouncementBo.getDatabase(), chatId, ((Announcement) latest.get(4)).seq);
            return Unit.INSTANCE;
        }
        return null;
    }
}
