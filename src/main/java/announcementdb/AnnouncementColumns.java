/*
 * Declares the announcement table's columns with their SQL types and groups them into TABLE in
 * that order; every column is NOT NULL except text, so an announcement may have no text.
 */
package announcementdb;

import app.database.Schema;

/** The announcement table: the announcements of each chat, by seq. */
public final class AnnouncementColumns {
    public static final Schema.Column CHAT_ID = new Schema.Column("chat_id", "TEXT NOT NULL");
    public static final Schema.Column SEQ = new Schema.Column("seq", "INTEGER NOT NULL");
    public static final Schema.Column TEXT = new Schema.Column("text", "TEXT");
    public static final Schema.Column PERMISSION = new Schema.Column("permission", "INTEGER NOT NULL");
    public static final Schema.Column STATUS = new Schema.Column("status", "INTEGER NOT NULL");
    public static final Schema.Column CREATED_TIME = new Schema.Column("created_time", "INTEGER NOT NULL");
    public static final Schema.Table TABLE = new Schema.Table("announcement", CHAT_ID, SEQ, TEXT, PERMISSION, STATUS, CREATED_TIME);

    /**
     * Only constants live here; the private constructor stops instantiation.
     */
    private AnnouncementColumns() {
    }
}
