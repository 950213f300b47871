/*
 * Each Selection holds a where clause with ? placeholders, an optional row limit and the bound
 * arguments as strings. Subclasses build the clause from a chat id plus content type and
 * created-time conditions. MessageStore passes all three to its query.
 */
package app.messagestore;

import app.protocol.MessageContentType;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.stream.Stream;

import kotlin.ranges.LongRange;

/** Which rows of the message table a query reads (the store orders them newest first). */
public final class MessageSelections {
    private static final String CHAT = "chat_id = ?";

    private MessageSelections() {
    }

    public static class Selection {
        final String where;
        /**
         * Null means no limit. Otherwise it is the row count as text.
         */
        final String limit;
        final String[] args;

        Selection(String where, String limit, Object... args) {
            this.where = where;
            this.limit = limit;
            // String.valueOf turns each argument into text, so a long 5 becomes "5".
            this.args = Arrays.stream(args).map(String::valueOf).toArray(String[]::new);
        }
    }

    private static String types(EnumSet<MessageContentType> types) {
        // Emits one placeholder per type; e.g. two types give AND content_type IN (?, ?).
        return " AND content_type IN (" + String.join(", ", Collections.nCopies(types.size(), "?")) + ")";
    }

    private static Object[] args(String chatId, EnumSet<MessageContentType> types, Object... more) {
        // The argument order must follow the clause: chat id, then each type's value in the
        // EnumSet's declaration order, then the trailing values such as time bounds.
        return Stream.of(Stream.of(chatId), types.stream().map(MessageContentType::getValue), Stream.of(more)).flatMap(s -> s).toArray();
    }

    /** Messages of one content type in a chat, created at or after timestamp. */
    public static final class ByFileContentType extends Selection {
        public ByFileContentType(int contentType, long timestamp, String chatId) {
            // Takes one raw content type number instead of a set, and binds chat id, type, then
            // timestamp in clause order.
            super(CHAT + " AND content_type = ? AND created_time >= ?", null, chatId, contentType, timestamp);
        }
    }

    /** Messages of a chat created within range, both ends included. */
    public static final class CreatedTimeInRange extends Selection {
        public CreatedTimeInRange(String chatId, LongRange range) {
            // Both ends come straight from the range, so 10..20 binds 10 and 20 and matches times
            // 10 through 20. An empty range like 5..4 matches nothing.
            super(CHAT + " AND created_time BETWEEN ? AND ?", null, chatId, range.getFirst(), range.getLast());
        }
    }

    /** Messages of the given content types in a chat, created within a boundary. */
    public static final class ByContentTypes extends Selection {
        public ByContentTypes(String chatId, EnumSet<MessageContentType> types, Boundary boundary, BoundaryProvider provider) {
            // E.g. two types with a boundary from 100 to 200 bind chatId, both type values, then
            // 100 and 200.
            super(CHAT + types(types) + " AND created_time BETWEEN ? AND ?", null, args(chatId, types, boundary.start, boundary.end));
        }

        /** Created times from start to end, both included. */
        public static final class Boundary {
            final long start;
            final long end;

            public Boundary(long start, long end) {
                this.start = start;
                this.end = end;
            }
        }

        public static class BoundaryProvider {
            /** The boundary that holds every created time. */
            public Boundary getInfinityBoundary() {
                // Long.MIN_VALUE to Long.MAX_VALUE covers every stored time, so BETWEEN then
                // filters nothing beyond chat and type.
                return new Boundary(Long.MIN_VALUE, Long.MAX_VALUE);
            }
        }
    }

    /** The newest messages of the given content types in a chat since a time, at most limit. */
    public static final class RecentByContentTypes extends Selection {
        public RecentByContentTypes(String chatId, long since, int limit, EnumSet<MessageContentType> types) {
            // The limit goes to the query's LIMIT as text. With the store's newest-first order,
            // that keeps the latest limit rows created at or after since.
            super(CHAT + types(types) + " AND created_time >= ?", String.valueOf(limit), args(chatId, types, since));
        }
    }
}
