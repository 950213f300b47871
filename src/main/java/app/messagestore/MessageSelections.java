package app.messagestore;

import app.chathistory.MessageTable;
import app.protocol.MessageContentType;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import kotlin.ranges.LongRange;

/** Which rows of the message table a query reads, newest first. */
public final class MessageSelections {
    private MessageSelections() {
    }

    public static class Selection {
        final String where;
        final String[] args;
        final String limit;

        Selection(String where, String limit, List<Object> args) {
            this.where = where;
            this.limit = limit;
            this.args = new String[args.size()];
            for (int i = 0; i < args.size(); i++) {
                this.args[i] = String.valueOf(args.get(i));
            }
        }
    }

    private static String chatAndTypes(String chatId, EnumSet<MessageContentType> types, List<Object> args) {
        StringBuilder where = new StringBuilder(MessageTable.CHAT_ID.toSelection()).append(" AND ").append(MessageTable.CONTENT_TYPE.name).append(" IN (");
        args.add(chatId);
        for (MessageContentType type : types) {
            where.append(args.size() == 1 ? "?" : ", ?");
            args.add(type.getValue());
        }
        return where.append(')').toString();
    }

    /** Messages of one content type in a chat, created at or after timestamp. */
    public static final class ByFileContentType extends Selection {
        public ByFileContentType(int contentType, long timestamp, String chatId) {
            super(MessageTable.CHAT_ID.toSelection() + " AND " + MessageTable.CONTENT_TYPE.toSelection() + " AND " + MessageTable.CREATED_TIME.name + " >= ?",
                    null, List.of(chatId, contentType, timestamp));
        }
    }

    /** Messages of a chat created within range, both ends included. */
    public static final class CreatedTimeInRange extends Selection {
        public CreatedTimeInRange(String chatId, LongRange range) {
            super(MessageTable.CHAT_ID.toSelection() + " AND " + MessageTable.CREATED_TIME.name + " BETWEEN ? AND ?",
                    null, List.of(chatId, range.getFirst(), range.getLast()));
        }
    }

    /** Messages of the given content types in a chat, created within a boundary. */
    public static final class ByContentTypes extends Selection {
        public ByContentTypes(String chatId, EnumSet<MessageContentType> types, Boundary boundary, BoundaryProvider provider) {
            this(new ArrayList<>(), chatId, types, boundary);
        }

        private ByContentTypes(List<Object> args, String chatId, EnumSet<MessageContentType> types, Boundary boundary) {
            super(chatAndTypes(chatId, types, args) + " AND " + MessageTable.CREATED_TIME.name + " BETWEEN ? AND ?", null,
                    add(args, boundary.start, boundary.end));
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
                return new Boundary(Long.MIN_VALUE, Long.MAX_VALUE);
            }
        }
    }

    /** The newest messages of the given content types in a chat since a time, at most limit. */
    public static final class RecentByContentTypes extends Selection {
        public RecentByContentTypes(String chatId, long since, int limit, EnumSet<MessageContentType> types) {
            this(new ArrayList<>(), chatId, since, limit, types);
        }

        private RecentByContentTypes(List<Object> args, String chatId, long since, int limit, EnumSet<MessageContentType> types) {
            super(chatAndTypes(chatId, types, args) + " AND " + MessageTable.CREATED_TIME.name + " >= ?", String.valueOf(limit), add(args, since));
        }
    }

    private static List<Object> add(List<Object> args, Object... more) {
        args.addAll(List.of(more));
        return args;
    }
}
