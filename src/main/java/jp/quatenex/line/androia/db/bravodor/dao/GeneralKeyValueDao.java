/*
 * Stores every value as text in one table of a version-1 database, keyed by the key's name, and
 * converts it back on read; all typed getters and putters go through get and put. Each call gets
 * the database from the component registry for the application context and opens it writable.
 */
package jp.quatenex.line.androia.db.bravodor.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import appcontext.AppContextProvider;
import registry.ComponentRegistry;

/** Typed access to the general key-value table of the app's database. */
public final class GeneralKeyValueDao {
    static final String TABLE = "general_key_value";

    /** The database that holds the table, one per application. */
    public static final ComponentRegistry.Key<SQLiteOpenHelper> DATABASE = context ->
            new SQLiteOpenHelper(context, "general_key_value.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // key is the primary key, so each name holds at most one value.
                    db.execSQL("CREATE TABLE " + TABLE + " (key TEXT PRIMARY KEY, value TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };

    private GeneralKeyValueDao() {
    }

    private static SQLiteDatabase db() {
        Context context = AppContextProvider.get();
        return ComponentRegistry.get(context, DATABASE).getWritableDatabase();
    }

    public static String get(BravoDorKey key) {
        // The cursor is closed on every path; with no row for the name the result is null.
        try (Cursor c = db().query(TABLE, new String[]{"value"}, "key = ?", new String[]{key.name()}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public static void put(BravoDorKey key, Object value) {
        ContentValues values = new ContentValues();
        values.put("key", key.name());
        // A null value is stored as SQL NULL, which get returns as null, so the typed getters fall
        // back to their default.
        values.put("value", value != null ? String.valueOf(value) : null);
        // CONFLICT_REPLACE overwrites the existing row of the key instead of failing on the
        // primary key.
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static void remove(BravoDorKey key) {
        db().delete(TABLE, "key = ?", new String[]{key.name()});
    }

    public static String getString(GeneralKey key, String defaultValue) {
        String value = get(key);
        return value != null ? value : defaultValue;
    }

    public static void putString(GeneralKey key, String value) {
        put(key, value);
    }

    public static long getLong(GeneralKey key, long defaultValue) {
        String value = get(key);
        // Long.parseLong throws NumberFormatException when the stored text is not a whole number,
        // for example after putString with other text.
        return value != null ? Long.parseLong(value) : defaultValue;
    }

    public static void putLong(GeneralKey key, long value) {
        put(key, value);
    }

    public static int getInt(GeneralKey key, int defaultValue) {
        String value = get(key);
        return value != null ? Integer.parseInt(value) : defaultValue;
    }

    public static void putInt(GeneralKey key, int value) {
        put(key, value);
    }

    public static boolean getBoolean(GeneralKey key, boolean defaultValue) {
        String value = get(key);
        // Any stored text other than true, in any case, reads false rather than the default.
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public static void putBoolean(GeneralKey key, boolean value) {
        put(key, value);
    }
}
