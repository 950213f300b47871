/*
 * Only forwards to SquareDatabaseFactory.get, so each call returns the writable database of that
 * type's helper.
 */
package app.database;

import android.database.sqlite.SQLiteDatabase;

/** The app's databases by type; hands on to SquareDatabaseFactory, which opens them. */
public final class DatabaseManager {
    private DatabaseManager() {
    }

    public static SQLiteDatabase getDatabase(DatabaseType type) {
        return SquareDatabaseFactory.get(type);
    }
}
