/*
 * Owns one SQLiteOpenHelper for the full-text search file, whose first open creates the
 * message_fts FTS4 table of chat id and content. delete closes the helper and removes the file on
 * the IO dispatcher.
 */
package app.fts

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.services.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The full-text search database of messages (fts.db). */
class FtsDatabaseManager(private val context: Context) {
    private val helper = object : SQLiteOpenHelper(context, NAME, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // FTS4 indexes both columns for full-text matching.
            db.execSQL("CREATE VIRTUAL TABLE message_fts USING fts4(chat_id, content)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /** The database, made anew with an empty index when it was deleted. */
    val database: SQLiteDatabase
        get() = helper.writableDatabase

    suspend fun delete() {
        withContext(Dispatchers.IO) {
            // The helper is closed before the file is removed, so no open connection still holds
            // it.
            helper.close()
            context.deleteDatabase(NAME)
        }
    }

    companion object {
        const val NAME = "fts.db"

        @JvmField
        val KEY = ServiceLocator.Key { FtsDatabaseManager(it) }
    }
}
