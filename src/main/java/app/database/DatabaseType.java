/*
 * Each constant names a database file and the schema tables made when that file is first created.
 * SquareDatabaseFactory reads both fields to open the file and create its tables.
 */
package app.database;

import announcementdb.AnnouncementColumns;

import app.announcement.AnnouncementRepository;
import app.chatdata.ChatDao;
import app.chathistory.MessageTable;

import com.linecorp.square.v2.db.scheme.chat.SquareChatSchema;

import servicechat.ServiceChatEntity;

/** The app's databases by file, each with the tables it is created with. */
public enum DatabaseType {
    /**
     * The tables are created in the order listed here.
     */
    SQUARE("square.db", SquareChatSchema.TABLE, MessageTable.TABLE, ChatDao.TABLE, AnnouncementColumns.TABLE, AnnouncementRepository.TABLE, ServiceChatEntity.TABLE),
    /**
     * ALBUM lists no tables, so its file is created empty.
     */
    ALBUM("album.db");

    final String fileName;
    final Schema.Table[] tables;

    DatabaseType(String fileName, Schema.Table... tables) {
        this.fileName = fileName;
        this.tables = tables;
    }
}
