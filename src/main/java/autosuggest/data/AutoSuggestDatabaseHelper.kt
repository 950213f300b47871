/*
 * Creates the auto-suggest SQLite database at version 1 with five tables whose table and column
 * names come from each column object's name values. SQLiteOpenHelper runs onCreate only when the
 * database file does not exist yet, so a change to these statements reaches only fresh databases;
 * onUpgrade is empty.
 */
package autosuggest.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import table.DictionaryKeyColumns
import table.ShowcaseColumns
import table.StickerShowcaseTagColumns
import table.StickerTagColumns
import table.SticonTagColumns

/** The auto-suggest database: the showcase, tag and dictionary tables. */
class AutoSuggestDatabaseHelper(context: Context) : SQLiteOpenHelper(context, "auto_suggest.db", null, 1) {
    /**
     * Each run block makes its column object the receiver, so TABLE, ID and the like resolve to
     * that object's members.
     */
    override fun onCreate(db: SQLiteDatabase) {
        ShowcaseColumns.run {
            db.execSQL(
                "CREATE TABLE ${TABLE.name} (${ID.name} INTEGER PRIMARY KEY, ${SHOWCASE_TYPE.name} INTEGER, " +
                    "${TITLE.name} TEXT, ${SEQUENCE.name} INTEGER, ${KIND.name} INTEGER, ${DISPLAY.name} INTEGER, " +
                    "${UPDATED_AT.name} INTEGER)"
            )
        }
        StickerShowcaseTagColumns.run {
            db.execSQL(
                "CREATE TABLE ${TABLE.name} (${ID.name} INTEGER PRIMARY KEY, ${SHOWCASE_ID.name} INTEGER, " +
                    "${NAME.name} TEXT, ${SCORE.name} REAL, ${TYPE.name} INTEGER)"
            )
        }
        // ID here is not a primary key, unlike in the two tables above, so several rows may share
        // one ID.
        StickerTagColumns.run {
            db.execSQL(
                "CREATE TABLE ${TABLE.name} (${ID.name} INTEGER, ${SHOWCASE_ID.name} INTEGER, " +
                    "${NAME.name} TEXT, ${SCORE.name} REAL)"
            )
        }
        SticonTagColumns.run {
            db.execSQL("CREATE TABLE ${TABLE.name} (${TAG.name} TEXT, ${KEY.name} TEXT, ${NAME.name} TEXT, ${SCORE.name} REAL)")
        }
        DictionaryKeyColumns.run {
            db.execSQL("CREATE TABLE ${TABLE.name} (${KEY.name} TEXT, ${KEYWORD.name} TEXT)")
        }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
