package app.messagestore;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.chathistory.MessageTable;
import app.chathistory.model.MessageKey;
import app.chathistory.model.MessageRecord;
import app.messagedata.TimeBoundary;

import java.util.List;

/** Reads the message table. */
public final class MessageStore {
    private final SQLiteDatabase db;
    public final MessageRowReader reader = new MessageRowReader();

    public MessageStore(SQLiteDatabase db) {
        this.db = db;
    }

    public <R> R query(MessageSelections.Selection selection, MessageMappers.Mapper<R> mapper) {
        try (Cursor cursor = db.query(MessageTable.TABLE.name, null, selection.where, selection.args, null, null,
                MessageTable.CREATED_TIME.name + " DESC", selection.limit)) {
            return mapper.map(cursor);
        }
    }

    /** The record of the message with this key, or null when there is none. */
    public MessageRecord get(MessageKey key) {
        MessageSelections.Selection selection = key instanceof MessageKey.LocalId
                ? new MessageSelections.Selection(MessageTable.ID.toSelection(), null, List.of(((MessageKey.LocalId) key).id))
                : new MessageSelections.Selection(MessageTable.SERVER_ID.toSelection(), null, List.of(((MessageKey.ServerId) key).id));
        List<MessageRecord> records = query(selection, new MessageMappers.ToMessageList(reader));
        return records.isEmpty() ? null : records.get(0);
    }

    /** The created times of the chat's oldest and newest messages. */
    public TimeBoundary getTimeBoundary(String chatId) {
        try (Cursor cursor = db.rawQuery("SELECT MIN(created_time), MAX(created_time) FROM message WHERE chat_id = ? HAVING COUNT(*) > 0", new String[]{chatId})) {
            return cursor.moveToFirst() ? new TimeBoundary(cursor.getLong(0), cursor.getLong(1)) : TimeBoundary.EMPTY;
        }
    }
}
