/*
 * Keeps friends in a one-table database from the component registry: getAll reads every row sorted
 * by name, and put inserts a row or replaces the row with the same mid.
 */
package jp.quatenex.line.androia.db.friend

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import registry.ComponentRegistry

/** A friend of the user. */
data class Friend(val mid: String, val name: String)

/** The user's friends, kept in the friends database: one row (mid, name) per friend. */
object FriendDao {
    @JvmField
    val DATABASE = ComponentRegistry.Key<SQLiteOpenHelper> { context ->
        object : SQLiteOpenHelper(context, "friends.db", null, 1) {
            // mid is the primary key, so there is one row per friend, and name may not be null.
            override fun onCreate(db: SQLiteDatabase) = db.execSQL("CREATE TABLE friends (mid TEXT PRIMARY KEY, name TEXT NOT NULL)")

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }

    /** Every friend, by name. */
    fun getAll(context: Context): List<Friend> =
        ComponentRegistry.get(context, DATABASE).readableDatabase
            .query("friends", arrayOf("mid", "name"), null, null, null, null, "name").use { c ->
                List(c.count) { c.moveToNext(); Friend(c.getString(0), c.getString(1)) }
            }

    /** Keeps the friend, replacing one of its mid. */
    @JvmStatic
    fun put(context: Context, friend: Friend) {
        // A second put with the same mid and a new name replaces the row, so the friend is
        // renamed.
        ComponentRegistry.get(context, DATABASE).writableDatabase.insertWithOnConflict("friends", null,
            ContentValues().apply { put("mid", friend.mid); put("name", friend.name) }, SQLiteDatabase.CONFLICT_REPLACE)
    }
}
