/*
 * Runs selections against the message table with the fixed column list and newest-first order, and
 * hands the cursor to a mapper. get builds a one-argument selection from a MessageKey.
 * getTimeBoundary reads the minimum and maximum created time of a chat.
 */
package app.messagestore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.chathistory.model.MessageKey;
import app.chathistory.model.MessageRecord;
import app.messagedata.TimeBoundary;

import java.util.List;

/** Reads the message table. */
public final class MessageStore {
    /**
     * The order matters, because MessageRowReader reads these columns by position.
     */
    static final String[] COLUMNS = {"id", "server_id", "chat_id", "content_type", "created_time", "path", "metadata"};

    private final SQLiteDatabase db;
    /**
     * Shared by get and available to callers building their own mappers for query.
     */
    public final MessageRowReader reader = new MessageRowReader();

    public MessageStore(SQLiteDatabase db) {
        this.db = db;
    }

    public <R> R query(MessageSelections.Selection selection, MessageMappers.Mapper<R> mapper) {
        // try-with-resources closes the cursor once the mapper returns, so a mapper must not keep
        // it.
        try (Cursor cursor = db.query("message", COLUMNS, selection.where, selection.args, null, null, "created_time DESC", selection.limit)) {
            return mapper.map(cursor);
        }
    }

    /** The record of the message with this key, or null when there is none. */
    public MessageRecord get(MessageKey key) {
        // Any key that is not a LocalId is cast to ServerId, which holds because MessageKey is
        // sealed with those two subclasses.
        MessageSelections.Selection selection = key instanceof MessageKey.LocalId
                ? new MessageSelections.Selection("id = ?", null, ((MessageKey.LocalId) key).id)
                : new MessageSelections.Selection("server_id = ?", null, ((MessageKey.ServerId) key).id);
        List<MessageRecord> records = query(selection, new MessageMappers.ToMessageList(reader));
        // If several rows match, the newest by created time is returned.
        return records.isEmpty() ? null : records.get(0);
    }

    /** The created times of the chat's oldest and newest messages. */
    public TimeBoundary getTimeBoundary(String chatId) {
        // HAVING COUNT(*) > 0 drops the single aggregate row when the chat has no messages, so
        // moveToFirst fails and EMPTY is returned instead of null aggregates being read as
        // numbers.
        try (Cursor cursor = db.rawQuery("SELECT MIN(created_time), MAX(created_time) FROM message WHERE chat_id = ? HAVING COUNT(*) > 0", new String[]{chatId})) {
            return cursor.moveToFirst() ? new TimeBoundary(cursor.getLong(0), cursor.getLong(1)) : TimeBoundary.EMPTY;
        }
    }
}
