/*
 * Declares the square_chat columns as static constants and builds the table from them. Static
 * fields initialise in order, so TABLE must stay below CHAT_ID and ANNOUNCEMENT_VIEW_STATUS or it
 * would receive nulls.
 */
package com.linecorp.square.v2.db.scheme.chat;

import app.database.Schema;

/** The square chat table of the square database. */
public final class SquareChatSchema {
    public static final Schema.Column CHAT_ID = new Schema.Column("chat_id", "TEXT PRIMARY KEY");
    public static final Schema.Column ANNOUNCEMENT_VIEW_STATUS = new Schema.Column("announcement_view_status", "INTEGER NOT NULL DEFAULT 0");
    public static final Schema.Table TABLE = new Schema.Table("square_chat", CHAT_ID, ANNOUNCEMENT_VIEW_STATUS);

    private SquareChatSchema() {
    }
}
