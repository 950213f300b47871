/*
 * Defines the message table and writes its rows in the database it is given. Each write builds
 * ContentValues holding only the columns it changes and applies them through the private update,
 * keyed on the local id. putReceived inserts the received fields or overwrites them in an existing
 * row. updateMetadata reads the stored JSON, merges the new values in and writes the result back.
 */
package app.chathistory;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.chathistory.metadata.ContentMetadata;
import app.chathistory.model.MessageKey;
import app.database.Schema;

/** The message table: one row per message of a chat, written through this class. */
public final class MessageTable {
    /**
     * The local row id that every update keys on; with AUTOINCREMENT, SQLite never reuses the id
     * of a deleted row.
     */
    public static final Schema.Column ID = new Schema.Column("id", "INTEGER PRIMARY KEY AUTOINCREMENT");
    public static final Schema.Column SERVER_ID = new Schema.Column("server_id", "TEXT");
    /**
     * NOT NULL: a null chatId makes the insert in putReceived fail, and insert then returns -1.
     */
    public static final Schema.Column CHAT_ID = new Schema.Column("chat_id", "TEXT NOT NULL");
    /**
     * The default applies only to rows inserted without this column; putReceived always sets it.
     */
    public static final Schema.Column CONTENT_TYPE = new Schema.Column("content_type", "INTEGER NOT NULL DEFAULT 0");
    public static final Schema.Column CREATED_TIME = new Schema.Column("created_time", "INTEGER NOT NULL DEFAULT 0");
    public static final Schema.Column TEXT = new Schema.Column("text", "TEXT");
    public static final Schema.Column PATH = new Schema.Column("path", "TEXT");
    public static final Schema.Column METADATA = new Schema.Column("metadata", "TEXT");
    public static final Schema.Column SEND_STATUS = new Schema.Column("send_status", "TEXT");
    public static final Schema.Column IMAGE_WIDTH = new Schema.Column("image_width", "INTEGER");
    public static final Schema.Column IMAGE_HEIGHT = new Schema.Column("image_height", "INTEGER");
    public static final Schema.Table TABLE = new Schema.Table("message", ID, SERVER_ID, CHAT_ID, CONTENT_TYPE, CREATED_TIME, TEXT, PATH, METADATA, SEND_STATUS, IMAGE_WIDTH, IMAGE_HEIGHT);

    private final SQLiteDatabase db;

    MessageTable(SQLiteDatabase db) {
        this.db = db;
    }

    private void update(long localId, ContentValues values) {
        // A local id with no matching row updates nothing and raises no error.
        db.update(TABLE.name, values, ID.toSelection(), new String[]{String.valueOf(localId)});
    }

    /** Sets the send status of a local message; caller names the class that asks. */
    public void updateSendStatus(SendStatusUpdate update, Class<?> caller) {
        ContentValues values = new ContentValues();
        values.put(SEND_STATUS.name, update.status);
        update(update.localId, values);
    }

    public void updateImageSize(MessageKey.LocalId key, int width, int height) {
        ContentValues values = new ContentValues();
        values.put(IMAGE_WIDTH.name, width);
        values.put(IMAGE_HEIGHT.name, height);
        update(key.id, values);
    }

    /** Stores a received message in the row of localId, or a new row (null); the row's id. */
    public long putReceived(Long localId, String serverId, String chatId, int contentType, long createdTime, String text) {
        ContentValues values = new ContentValues();
        values.put(SERVER_ID.name, serverId);
        values.put(CHAT_ID.name, chatId);
        values.put(CONTENT_TYPE.name, contentType);
        values.put(CREATED_TIME.name, createdTime);
        values.put(TEXT.name, text);
        if (localId == null) {
            // Returns the new row id, or -1 when the insert fails.
            return db.insert(TABLE.name, null, values);
        }
        // Only these five columns change, so path, metadata, send status and image size keep their
        // values. If no row has localId, nothing is written, but localId is still returned.
        update(localId, values);
        return localId;
    }

    public void updatePath(MessageKey.LocalId key, String path) {
        ContentValues values = new ContentValues();
        values.put(PATH.name, path);
        update(key.id, values);
    }

    /** Adds the given metadata values to the message's stored metadata. */
    public void updateMetadata(MessageKey.LocalId key, ContentMetadata metadata) {
        String stored = null;
        // A missing row or a NULL column leaves stored as null, and the merge starts from
        // ContentMetadata(null).
        try (Cursor cursor = db.query(TABLE.name, new String[]{METADATA.name}, ID.toSelection(), new String[]{String.valueOf(key.id)}, null, null, null)) {
            if (cursor.moveToFirst()) {
                stored = cursor.getString(0);
            }
        }
        ContentMetadata merged = new ContentMetadata(stored);
        merged.putAll(metadata);
        ContentValues values = new ContentValues();
        values.put(METADATA.name, merged.toJson());
        // For a missing row, the merged JSON is still built, but the update writes nothing.
        update(key.id, values);
    }
}
