/*
 * Maps the single square kind onto the DatabaseType that holds it, and getDatabaseType is how the
 * enum reaches the database layer.
 */
package app.chathistory;

import app.database.DatabaseType;

/** The database a MessageDataManager keeps its messages in. */
public enum SquareDatabaseKind {
    SQUARE(DatabaseType.SQUARE);

    private final DatabaseType databaseType;

    SquareDatabaseKind(DatabaseType databaseType) {
        this.databaseType = databaseType;
    }

    public DatabaseType getDatabaseType() {
        return databaseType;
    }
}
