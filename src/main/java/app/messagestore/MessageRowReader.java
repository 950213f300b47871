package app.messagestore;

import android.database.Cursor;

import app.chathistory.MessageTable;
import app.chathistory.metadata.StoredMetadata;
import app.chathistory.model.MessageContent;
import app.chathistory.model.MessageRecord;
import app.media.MediaInfo;
import app.protocol.MessageContentType;

/** Reads the current row of a message table cursor. */
public final class MessageRowReader {
    public MessageRecord read(Cursor cursor) {
        int contentType = cursor.getInt(cursor.getColumnIndexOrThrow(MessageTable.CONTENT_TYPE.name));
        MessageContent content = contentType == MessageContentType.VIDEO.getValue()
                ? new MessageContent.Video(new MediaInfo.Video(cursor.getString(cursor.getColumnIndexOrThrow(MessageTable.PATH.name)), MediaInfo.PreviewType.THUMBNAIL))
                : new MessageContent();
        return new MessageRecord(cursor.getLong(cursor.getColumnIndexOrThrow(MessageTable.ID.name)),
                cursor.getString(cursor.getColumnIndexOrThrow(MessageTable.SERVER_ID.name)),
                cursor.getString(cursor.getColumnIndexOrThrow(MessageTable.CHAT_ID.name)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MessageTable.CREATED_TIME.name)), content,
                new StoredMetadata(contentType, cursor.getString(cursor.getColumnIndexOrThrow(MessageTable.METADATA.name))));
    }
}
