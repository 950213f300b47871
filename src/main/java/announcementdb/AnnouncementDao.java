/*
 * Static SQL helpers over the announcement table, each taking its database from the caller: one
 * query reads a chat's rows newest-first into Announcement objects, one insert writes all six
 * columns, and the deletes and the status update match rows by chat id and seq.
 */
package announcementdb;

import static announcementdb.AnnouncementColumns.CHAT_ID;
import static announcementdb.AnnouncementColumns.CREATED_TIME;
import static announcementdb.AnnouncementColumns.PERMISSION;
import static announcementdb.AnnouncementColumns.SEQ;
import static announcementdb.AnnouncementColumns.STATUS;
import static announcementdb.AnnouncementColumns.TABLE;
import static announcementdb.AnnouncementColumns.TEXT;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.announcement.Announcement;

import java.util.ArrayList;

/** Reads and writes the announcement table. */
public final class AnnouncementDao {
    /**
     * Shared where clause of deleteAnnouncement and updateStatus; their arguments must be given as
     * chatId, then seq, to match it.
     */
    private static final String CHAT_AND_SEQ = CHAT_ID.toSelection() + " AND " + SEQ.toSelection();

    /** The chat's announcements, newest (highest seq) first. */
    public static ArrayList<Announcement> getLatestAnnouncements(SQLiteDatabase db, String chatId) {
        ArrayList<Announcement> announcements = new ArrayList<>();
        // The projection order fixes the cursor indexes read below: seq 0, text 1, permission 2,
        // status 3, created_time 4.
        try (Cursor cursor = db.query(TABLE.name, new String[]{SEQ.name, TEXT.name, PERMISSION.name, STATUS.name, CREATED_TIME.name},
                CHAT_ID.toSelection(), new String[]{chatId}, null, null, SEQ.name + " DESC")) {
            while (cursor.moveToNext()) {
                // chatId comes from the argument, not the row, since the query already filtered on
                // it.
                announcements.add(new Announcement(chatId, cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3), cursor.getLong(4)));
            }
        }
        return announcements;
    }

    public static void insert(SQLiteDatabase db, Announcement announcement) {
        ContentValues values = new ContentValues();
        values.put(CHAT_ID.name, announcement.chatId);
        values.put(SEQ.name, announcement.seq);
        // text may be null; its column is the only one without NOT NULL.
        values.put(TEXT.name, announcement.text);
        values.put(PERMISSION.name, announcement.permissionValue);
        values.put(STATUS.name, announcement.status);
        values.put(CREATED_TIME.name, announcement.createdTime);
        db.insert(TABLE.name, null, values);
    }

    public static void deleteAnnouncement(SQLiteDatabase db, String chatId, long seq) {
        db.delete(TABLE.name, CHAT_AND_SEQ, new String[]{chatId, String.valueOf(seq)});
    }

    /** Deletes the chat's announcements whose seq is lower than seq. */
    public static void deleteOlderThan(SQLiteDatabase db, String chatId, long seq) {
        // Strictly lower: with seq 10, rows 9 and below go and row 10 stays.
        db.delete(TABLE.name, CHAT_ID.toSelection() + " AND " + SEQ.name + " < ?", new String[]{chatId, String.valueOf(seq)});
    }

    public static void updateStatus(SQLiteDatabase db, Announcement announcement) {
        ContentValues values = new ContentValues();
        values.put(STATUS.name, announcement.status);
        // Only status is written; rows are found by the announcement's chat id and seq, and its
        // other fields are ignored.
        db.update(TABLE.name, values, CHAT_AND_SEQ, new String[]{announcement.chatId, String.valueOf(announcement.seq)});
    }
}
