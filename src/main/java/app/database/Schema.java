/*
 * Describes a table as a name plus pairs of column name and SQL definition. It builds the CREATE
 * TABLE statement that SquareDatabaseFactory runs on first open. Update wraps an UPDATE as a
 * builder: set adds values, the caller fills whereClause and whereArgs, and execute runs the
 * statement.
 */
package app.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/** Tables and columns of the app's SQLite databases, with the statements built from them. */
public final class Schema {
    private Schema() {
    }

    public static final class Column {
        public final String name;
        /**
         * SQL text written after the column name, such as its type and constraints, and copied
         * into createSql as is.
         */
        final String definition;

        public Column(String name, String definition) {
            this.name = name;
            this.definition = definition;
        }

        /** The where clause that matches this column against one bound value. */
        public String toSelection() {
            // E.g. column chat_id gives chat_id = ?, so exactly one where argument must be bound
            // for it.
            return name + " = ?";
        }
    }

    public static final class Table {
        public final String name;
        private final Column[] columns;

        public Table(String name, Column... columns) {
            this.name = name;
            this.columns = columns;
        }

        /**
         * For a table t with columns a INTEGER and b TEXT this yields CREATE TABLE t (a INTEGER, b
         * TEXT). The separator is skipped before the first column, and a table with no columns
         * yields CREATE TABLE t ().
         */
        public String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE ").append(name).append(" (");
            for (int i = 0; i < columns.length; i++) {
                sql.append(i == 0 ? "" : ", ").append(columns[i].name).append(' ').append(columns[i].definition);
            }
            return sql.append(')').toString();
        }

        /** An UPDATE of the table: the columns set, then the rows chosen by whereClause. */
        public static final class Update {
            private final Table table;
            private final SQLiteDatabase database;
            private final ContentValues values = new ContentValues();
            /**
             * Filled in by the caller before execute. Each ? in whereClause is bound to the
             * whereArgs entry at the same position.
             */
            public String whereClause;
            public String[] whereArgs;

            public Update(Table table, SQLiteDatabase database) {
                this.table = table;
                this.database = database;
            }

            /**
             * Returns this so several set calls can chain. Setting the same column twice keeps the
             * last value.
             */
            public Update set(Column column, int value) {
                values.put(column.name, value);
                return this;
            }

            /**
             * Returns the number of rows changed, and a null whereClause updates every row of the
             * table.
             */
            public int execute() {
                return database.update(table.name, values, whereClause, whereArgs);
            }
        }
    }
}
