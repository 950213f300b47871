/*
 * Writes an announcement view status into the square chat table row of one chat, as a two-argument
 * suspend lambda started through create and invoke like the others in this package. The write
 * happens only when the manager has a square chat data source and the chat's category is not
 * THREAD. It returns Unit when the data source exists, whether or not a row was written, and null
 * when it does not.
 */
package app.chathistory;

import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseType;
import app.database.Schema;
import app.database.SquareDatabaseFactory;
import app.squarechat.SquareChatLocalDataSource;

import com.linecorp.square.chat.SquareChatCategory;
import com.linecorp.square.chat.SquareChatUtils;
import com.linecorp.square.v2.db.scheme.chat.SquareChatSchema;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "jp.quatenex.line.androia.chathistory.MessageDataManager$updateAnnouncementViewStatus$2", f = "MessageDataManager.kt", l = {}, m = "invokeSuspend", v = 2)
public final class UpdateAnnouncementViewStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MessageDataManager manager;
    public final int viewStatus;
    public final String chatId;

    public UpdateAnnouncementViewStatusCoroutine(MessageDataManager messageDataManager, String chatId, int viewStatus, Continuation<? super UpdateAnnouncementViewStatusCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.manager = messageDataManager;
        this.viewStatus = viewStatus;
        this.chatId = chatId;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateAnnouncementViewStatusCoroutine(this.manager, this.chatId, this.viewStatus, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateAnnouncementViewStatusCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The data source is only checked for null. The write goes to the database directly, not
        // through the data source.
        SquareChatLocalDataSource squareChatDataSource = this.manager.squareChatDataSource;
        if (squareChatDataSource != null) {
            String chatId = this.chatId;
            // THREAD chats are skipped without any write, yet they still return Unit.
            if (SquareChatUtils.getChatCategory(chatId) != SquareChatCategory.THREAD) {
                // Writes the view status straight into the square chat table row of this chat.
                SQLiteDatabase database = SquareDatabaseFactory.get(DatabaseType.SQUARE);
                Schema.Table table = SquareChatSchema.TABLE;
                // whereClause and whereArgs are plain fields set after the value. execute, called
                // last, uses them to limit the update to rows whose chat id matches.
                Schema.Table.Update update = new Schema.Table.Update(table, database);
                update.set(SquareChatSchema.ANNOUNCEMENT_VIEW_STATUS, this.viewStatus);
                String selection = SquareChatSchema.CHAT_ID.toSelection();
                // Binding the chat id as a selection argument keeps it out of the SQL text.
                String[] selectionArgs = {chatId};
                update.whereClause = selection;
                update.whereArgs = selectionArgs;
                update.execute();
            }
            return Unit.INSTANCE;
        }
        // In this method, returning null rather than Unit is the only sign to the caller that the
        // data source was absent.
        return null;
    }
}
