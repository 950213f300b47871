/*
 * Builds a registry key per DatabaseType once, when the class loads. Each key's factory makes a
 * SQLiteOpenHelper for that type's file at schema version 1. get looks up the key, lets
 * ComponentRegistry provide the helper for the application context, and opens the database
 * writable.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import appcontext.AppContextProvider;

import java.util.EnumMap;
import java.util.Map;

import registry.ComponentRegistry;

/** Opens the database of a DatabaseType, one SQLiteOpenHelper per database and application. */
public final class SquareDatabaseFactory {
    /**
     * EnumMap holds one key per DatabaseType constant, filled by the static block before any get
     * can run.
     */
    private static final Map<DatabaseType, ComponentRegistry.Key<SQLiteOpenHelper>> HELPERS = new EnumMap<>(DatabaseType.class);

    static {
        for (DatabaseType type : DatabaseType.values()) {
            HELPERS.put(type, context -> new SQLiteOpenHelper(context, type.fileName, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Runs only when the file does not exist yet, and creates every table the type
                    // lists in order.
                    for (Schema.Table table : type.tables) {
                        db.execSQL(table.createSql());
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            });
        }
    }

    private SquareDatabaseFactory() {
    }

    public static SQLiteDatabase get(DatabaseType type) {
        // The context comes from AppContextProvider, so callers need no Context of their own.
        Context context = AppContextProvider.get();
        return ComponentRegistry.get(context, HELPERS.get(type)).getWritableDatabase();
    }
}
