/*
 * Stores per-chat integer settings as chat id, key name and value rows in announcement_state; get
 * reads the first matching row, put replaces by removing then inserting, and remove deletes every
 * row for the pair.
 */
package app.announcement;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.database.DatabaseType;
import app.database.Schema;
import app.database.SquareDatabaseFactory;

import registry.ComponentRegistry;

/** The announcement state of each chat (synced, latest seq, view status), one repository per application. */
public final class AnnouncementRepository {
    public static final ComponentRegistry.Key<AnnouncementRepository> PROVIDER = context -> new AnnouncementRepository(SquareDatabaseFactory.get(DatabaseType.SQUARE));

    static final Schema.Column CHAT_ID = new Schema.Column("chat_id", "TEXT NOT NULL");
    /**
     * Rows hold key.name(), so renaming a Key constant leaves its stored rows unreachable.
     */
    static final Schema.Column KEY = new Schema.Column("key", "TEXT NOT NULL");
    static final Schema.Column VALUE = new Schema.Column("value", "INTEGER NOT NULL");
    public static final Schema.Table TABLE = new Schema.Table("announcement_state", CHAT_ID, KEY, VALUE);
    private static final String SELECTION = CHAT_ID.toSelection() + " AND " + KEY.toSelection();

    public enum Key {
        SYNCED,
        LATEST_SEQ,
        VIEW_STATUS
    }

    private final SQLiteDatabase db;

    private AnnouncementRepository(SQLiteDatabase db) {
        this.db = db;
    }

    /** The chat's value of key, or null when none is stored. */
    public Long get(String chatId, Key key) {
        try (Cursor cursor = db.query(TABLE.name, new String[]{VALUE.name}, SELECTION, new String[]{chatId, key.name()}, null, null, null)) {
            // An empty cursor gives null rather than 0, so callers can tell unset from zero;
            // try-with-resources closes the cursor.
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        }
    }

    public void put(String chatId, Key key, long value) {
        // Removing first makes a put replace an earlier value instead of adding a second row for
        // the same chat and key.
        remove(chatId, key);
        ContentValues values = new ContentValues();
        values.put(CHAT_ID.name, chatId);
        values.put(KEY.name, key.name());
        values.put(VALUE.name, value);
        db.insert(TABLE.name, null, values);
    }

    public void remove(String chatId, Key key) {
        db.delete(TABLE.name, SELECTION, new String[]{chatId, key.name()});
    }
}
