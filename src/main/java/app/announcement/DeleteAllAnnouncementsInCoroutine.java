/*
 * A suspend body run by deleteAllAnnouncementIn on the IO dispatcher, holding the Bo and a chat
 * id; when run it deletes every announcement row whose chat_id matches. Rows of other chats and
 * the repository's SYNCED flag stay as they are, so a later getAnnouncements does not fetch from
 * the server again and finds an empty table for that chat.
 */
package app.announcement;

import android.database.sqlite.SQLiteDatabase;

import announcementdb.AnnouncementColumns;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Suspend body that removes every announcement row of one chat in a single delete, whatever its
 * seq.
 */
@DebugMetadata(c = "jp.quatenex.line.androia.chatannouncement.ChatAnnouncementBo$deleteAllAnnouncementIn$2", f = "ChatAnnouncementBo.kt", l = {}, m = "invokeSuspend", v = 2)
public final class DeleteAllAnnouncementsInCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ChatAnnouncementBo announcementBo;
    public final String chatId;

    public DeleteAllAnnouncementsInCoroutine(ChatAnnouncementBo announcementBo, String chatId, Continuation<? super DeleteAllAnnouncementsInCoroutine> continuation) {
        // Arity 2 matches the scope and continuation pair that withContext calls it with.
        super(2, (Continuation) continuation);
        this.announcementBo = announcementBo;
        this.chatId = chatId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        // create ignores the scope value and copies the Bo and chat id into a new instance bound
        // to the given continuation.
        return (Continuation<Unit>) (Continuation) new DeleteAllAnnouncementsInCoroutine(this.announcementBo, this.chatId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke runs the fresh copy, not this one, starting it with Unit as its result.
        return ((DeleteAllAnnouncementsInCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if resumed with a failure result, before the database is touched.
        ResultKt.throwOnFailure(result);
        SQLiteDatabase database = this.announcementBo.getDatabase();
        String[] whereArgs = {this.chatId};
        // chatId is bound through the ? placeholder, not spliced into the SQL. The count of
        // deleted rows is dropped.
        database.delete(AnnouncementColumns.TABLE.name, AnnouncementColumns.CHAT_ID.name.concat(" = ?"), whereArgs);
        // Unit becomes the resumed value of deleteAllAnnouncementIn.
        return Unit.INSTANCE;
    }
}
