/*
 * Reads columns by fixed position, so it depends on the order of MessageStore.COLUMNS: 0 id, 1
 * server_id, 2 chat_id, 3 content_type, 4 created_time, 5 path, 6 metadata.
 */
package app.messagestore;

import android.database.Cursor;

import app.chathistory.metadata.StoredMetadata;
import app.chathistory.model.MessageContent;
import app.chathistory.model.MessageRecord;
import app.media.MediaInfo;
import app.protocol.MessageContentType;

/** Reads the current row of a cursor over MessageStore.COLUMNS. */
public final class MessageRowReader {
    public MessageRecord read(Cursor cursor) {
        int contentType = cursor.getInt(3);
        // Only a row whose content type equals the VIDEO value reads the path into media info.
        // Other rows get a plain MessageContent and their path is not read.
        MessageContent content = contentType == MessageContentType.VIDEO.getValue()
                ? new MessageContent.Video(new MediaInfo.Video(cursor.getString(5), MediaInfo.PreviewType.THUMBNAIL))
                : new MessageContent();
        return new MessageRecord(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getLong(4), content,
                new StoredMetadata(contentType, cursor.getString(6)));
    }
}
