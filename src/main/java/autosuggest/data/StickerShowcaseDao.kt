/*
 * Reads and updates rows of the showcase table. queryShowcaseDataByType filters on the type column
 * and maps each row through the companion's transform, which fills absent columns with fallback
 * values. updateShowcaseData writes a ShowcaseValues to the row with a given ID. Both companion
 * functions can be called without a DAO instance, and the function-object mappers delegate to
 * transform.
 */
package autosuggest.data

import android.database.sqlite.SQLiteDatabase
import entity.ShowcaseValues
import jp.quatenex.line.androia.util.ColumnIndexCachingCursor
import jp.quatenex.line.androia.util.getIntOrDefault
import jp.quatenex.line.androia.util.mapRows
import jp.quatenex.line.androia.util.toCachingCursor
import model.AutoSuggestStickerShowcaseData
import model.ShowcaseType
import table.ShowcaseColumns
import type.ShowcaseDisplay
import type.ShowcaseKind

class StickerShowcaseDao {
    fun queryShowcaseDataByType(
        db: SQLiteDatabase,
        showcaseType: ShowcaseType
    ): List<AutoSuggestStickerShowcaseData> {
        // Selects every column (null projection) where the type column equals the enum's dbValue,
        // passed as a bound argument; with no ORDER BY, row order is not guaranteed.
        val cursor = db.query(
            ShowcaseColumns.TABLE.name,
            null,
            "${ShowcaseColumns.SHOWCASE_TYPE.name} = ?",
            arrayOf(showcaseType.dbValue.toString()),
            null,
            null,
            null
        )

        return cursor.toCachingCursor()
            .mapRows(::transform)
            .toList()
    }

    companion object {
        /**
         * Absent numeric columns become -1 and an absent title becomes empty. A null kind falls
         * back to STATIC, a null display is read as 0 before conversion, and a null type still
         * goes to fromValue.
         */
        fun transform(cursor: ColumnIndexCachingCursor): AutoSuggestStickerShowcaseData {
            return AutoSuggestStickerShowcaseData(
                id = cursor.getLongOrNull(ShowcaseColumns.ID.name) ?: -1,
                title = cursor.getStringOrNull(ShowcaseColumns.TITLE.name).orEmpty(),
                sequence = cursor.getLongOrNull(ShowcaseColumns.SEQUENCE.name) ?: -1,
                kind = cursor.getIntOrNull(ShowcaseColumns.KIND.name)
                    ?.let { ShowcaseKind.fromValue(it) }
                    ?: ShowcaseKind.STATIC,
                display = ShowcaseDisplay.fromValue(cursor.getIntOrDefault(
                    ShowcaseColumns.DISPLAY.name,
                    0
                )),
                showcaseType = ShowcaseType.fromValue(cursor.getIntOrNull(ShowcaseColumns.SHOWCASE_TYPE.name)),
                updatedAt = cursor.getLongOrNull(ShowcaseColumns.UPDATED_AT.name) ?: -1
            )
        }

        fun updateShowcaseData(
            db: SQLiteDatabase,
            id: Long,
            values: ShowcaseValues
        ): Boolean {
            // True when at least one row matched the ID; zero affected rows, as with an unknown
            // ID, gives false.
            return db.update(
                ShowcaseColumns.TABLE.name,
                values.toContentValues(),
                "${ShowcaseColumns.ID.name} = ?",
                arrayOf(id.toString())
            ) > 0
        }
    }
}
