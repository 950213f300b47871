/*
 * Defines the service_chat table, one row per chat keyed by chat_id, and reads and writes a chat's
 * notification text. load selects only the text for one chat id, passing that id as the selection
 * argument, and closes its cursor in every case. save writes the whole row.
 */
package servicechat;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.Schema;

/** A service chat's row: the text its notifications show. */
public final class ServiceChatEntity {
    public static final Schema.Column CHAT_ID = new Schema.Column("chat_id", "TEXT PRIMARY KEY");
    public static final Schema.Column NOTIFICATION_TEXT = new Schema.Column("notification_text", "TEXT");
    public static final Schema.Table TABLE = new Schema.Table("service_chat", CHAT_ID, NOTIFICATION_TEXT);

    public final String chatId;
    public String notificationText;

    public ServiceChatEntity(String chatId, String notificationText) {
        this.chatId = chatId;
        this.notificationText = notificationText;
    }

    /** The chat's stored row, or null. */
    public static ServiceChatEntity load(SQLiteDatabase db, String chatId) {
        try (Cursor cursor = db.query(TABLE.name, new String[]{NOTIFICATION_TEXT.name}, CHAT_ID.toSelection(), new String[]{chatId}, null, null, null)) {
            // No row gives null; a NULL text column gives an entity whose notificationText is
            // null.
            return cursor.moveToFirst() ? new ServiceChatEntity(chatId, cursor.getString(0)) : null;
        }
    }

    public void save(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put(CHAT_ID.name, chatId);
        values.put(NOTIFICATION_TEXT.name, notificationText);
        // chat_id is the primary key, so saving a chat that already has a row replaces that row
        // instead of failing.
        db.insertWithOnConflict(TABLE.name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
