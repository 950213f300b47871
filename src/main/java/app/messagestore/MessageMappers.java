/*
 * Each Mapper consumes the cursor that MessageStore.query opens and reads rows through one
 * MessageRowReader. ToMessageList keeps every record in order, while ToMessageMap keeps only the
 * server id and created time.
 */
package app.messagestore;

import android.database.Cursor;

import app.chathistory.model.MessageRecord;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Turn the rows a message selection finds into results. */
public final class MessageMappers {
    private MessageMappers() {
    }

    public interface Mapper<R> {
        /**
         * The cursor is positioned before its first row and is closed by the caller after map
         * returns.
         */
        R map(Cursor cursor);
    }

    /** The rows as records, in the selection's order. */
    public static final class ToMessageList implements Mapper<List<MessageRecord>> {
        private final MessageRowReader reader;

        public ToMessageList(MessageRowReader reader) {
            this.reader = reader;
        }

        @Override
        public List<MessageRecord> map(Cursor cursor) {
            List<MessageRecord> records = new ArrayList<>();
            // Starts before the first row, so an empty cursor gives an empty list rather than
            // null.
            while (cursor.moveToNext()) {
                records.add(reader.read(cursor));
            }
            return records;
        }
    }

    /** Server message id to created time of each row. */
    public static final class ToMessageMap implements Mapper<Map<String, Long>> {
        private final MessageRowReader reader;

        public ToMessageMap(MessageRowReader reader) {
            this.reader = reader;
        }

        @Override
        public Map<String, Long> map(Cursor cursor) {
            // LinkedHashMap keeps the selection's newest-first order when iterated.
            Map<String, Long> createdTimes = new LinkedHashMap<>();
            while (cursor.moveToNext()) {
                MessageRecord record = reader.read(cursor);
                // A repeated server id keeps its first position but takes the later row's time.
                // Rows with a null server id all merge into a single null key.
                createdTimes.put(record.serverId, record.createdTime);
            }
            return createdTimes;
        }
    }
}
