/*
 * Builds a row from an outgoing message, inserts it, and later records the server id with status
 * SENT on that row. Entry gathers the column values in its constructor; insert returns the row id
 * that markSent needs as localId.
 */
package messagedb;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.chathistory.metadata.ContentMetadata;
import app.protocol.MessageContentType;
import app.talk.thrift.ContentType;
import app.talk.thrift.Message;

import static app.chathistory.MessageTable.CHAT_ID;
import static app.chathistory.MessageTable.CONTENT_TYPE;
import static app.chathistory.MessageTable.CREATED_TIME;
import static app.chathistory.MessageTable.ID;
import static app.chathistory.MessageTable.METADATA;
import static app.chathistory.MessageTable.SEND_STATUS;
import static app.chathistory.MessageTable.SERVER_ID;
import static app.chathistory.MessageTable.TABLE;
import static app.chathistory.MessageTable.TEXT;

/** The rows of the message table that this device sends: stored while sending, marked sent once the server has them. */
public final class MessageTable {
    private MessageTable() {
    }

    /** One message row to store; localId is its row id once stored. */
    public static final class Entry {
        /**
         * Read in this class only by insert.
         */
        final ContentValues values = new ContentValues();
        public long localId;
        public boolean square;

        public Entry(Message message, long createdTime, String sendStatus) {
            values.put(CHAT_ID.name, message.to);
            // ContentType NONE is stored as TEXT; any other type maps to the MessageContentType of
            // the same name, and valueOf throws IllegalArgumentException when there is none.
            values.put(CONTENT_TYPE.name, (message.contentType == ContentType.NONE ? MessageContentType.TEXT : MessageContentType.valueOf(message.contentType.name())).getValue());
            values.put(CREATED_TIME.name, createdTime);
            values.put(TEXT.name, message.text);
            values.put(SEND_STATUS.name, sendStatus);
            ContentMetadata metadata = new ContentMetadata(null);
            boolean any = false;
            // Only metadata whose names match a ContentMetadata.Key are kept, each parsed as a
            // long, so non-numeric text throws NumberFormatException.
            for (ContentMetadata.Key key : ContentMetadata.Key.values()) {
                String value = message.contentMetadata.get(key.name());
                if (value != null) {
                    metadata.put(key, Long.parseLong(value));
                    any = true;
                }
            }
            // With no matching key, the METADATA column is left out of the insert entirely.
            if (any) {
                values.put(METADATA.name, metadata.toJson());
            }
        }
    }

    public static long insert(SQLiteDatabase db, Entry entry) {
        // insertOrThrow throws SQLException instead of returning -1, so any value it returns is
        // the new row id.
        return db.insertOrThrow(TABLE.name, null, entry.values);
    }

    public static void markSent(SQLiteDatabase db, long localId, String serverId) {
        ContentValues values = new ContentValues();
        values.put(SERVER_ID.name, serverId);
        values.put(SEND_STATUS.name, "SENT");
        // If no row has localId as its ID, nothing is updated and no error is raised.
        db.update(TABLE.name, values, ID.toSelection(), new String[]{String.valueOf(localId)});
    }
}
