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
        super(2, (Continuation) continuation);
        this.announcementBo = announcementBo;
        this.chatId = chatId;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new TruncateOldAnnouncementCoroutine(this.announcementBo, this.chatId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((TruncateOldAnnouncementCoroutine) (Object) create(obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        ChatAnnouncementBo chatAnnouncementBo = this.announcementBo;
        SQLiteDatabase e = chatAnnouncementBo.getDatabase();
        String str = this.chatId;
        ArrayList e2 = AnnouncementDao.getLatestAnnouncements(e, str);
        // With fewer than five rows there is nothing to trim. Index 4 is the fifth newest. For
        // example, seqs 9, 8, 7, 6, 5, 3 leave index 4 as seq 5, so only seq 3 goes.
        if (e2.size() < 5) {
            e2 = null;
        }
        if (e2 != null) {
            // Keeps only the newest five announcements of the chat.
            AnnouncementDao.deleteOlderThan(chatAnnouncementBo.getDatabase(), str, ((Announcement) e2.get(4)).seq);
            return Unit.INSTANCE;
        }
        return null;
    }
}
