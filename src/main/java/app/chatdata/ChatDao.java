/*
 * Reads and writes the chat table of the database it is given. Each method runs one query, update,
 * insert or delete keyed on chat_id, and the schema constants name the table and its columns.
 */
package app.chatdata;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.database.Schema;
import app.groupcall.GroupCallStatus;

import java.util.ArrayList;
import java.util.List;

/** The chat table: one row per chat. */
public final class ChatDao {
    /**
     * A primary key, so each chat id has at most one row; exists and insertIfAbsent rely on that.
     */
    public static final Schema.Column CHAT_ID = new Schema.Column("chat_id", "TEXT PRIMARY KEY");
    public static final Schema.Column GROUP_CALL_STATUS = new Schema.Column("group_call_status", "TEXT");
    public static final Schema.Table TABLE = new Schema.Table("chat", CHAT_ID, GROUP_CALL_STATUS);

    private final SQLiteDatabase db;

    public ChatDao(SQLiteDatabase db) {
        this.db = db;
    }

    public List<String> getAllChatIds() {
        List<String> chatIds = new ArrayList<>();
        // Only chat_id is selected, so its value is column 0. No order is requested, and the
        // cursor closes when the block ends.
        try (Cursor cursor = db.query(TABLE.name, new String[]{CHAT_ID.name}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                chatIds.add(cursor.getString(0));
            }
        }
        return chatIds;
    }

    public void updateGroupCallStatus(String chatId, GroupCallStatus status) {
        ContentValues values = new ContentValues();
        // The status is stored by its enum constant name. A chat with no row stays without one,
        // since an update creates no row.
        values.put(GROUP_CALL_STATUS.name, status.name());
        db.update(TABLE.name, values, CHAT_ID.toSelection(), new String[]{chatId});
    }

    // --- SendMessageProcessor, SendContentProcessor: a chat is stored before its first message ---

    public boolean exists(String chatId) {
        return DatabaseUtils.queryNumEntries(db, TABLE.name, CHAT_ID.toSelection(), new String[]{chatId}) > 0;
    }

    public void insertIfAbsent(String chatId) {
        ContentValues values = new ContentValues();
        values.put(CHAT_ID.name, chatId);
        // CONFLICT_IGNORE leaves an existing row unchanged, including its group call status.
        db.insertWithOnConflict(TABLE.name, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    public void delete(String chatId) {
        db.delete(TABLE.name, CHAT_ID.toSelection(), new String[]{chatId});
    }
}
