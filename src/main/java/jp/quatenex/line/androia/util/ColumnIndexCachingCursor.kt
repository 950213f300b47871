/*
 * Wraps a cursor so that columns are read by name through nullable getters, caching each name's
 * index, and adds a helper that maps the rows lazily.
 */
package jp.quatenex.line.androia.util

import android.database.Cursor
import android.database.CursorWrapper

/** A cursor that looks each column index up once by name; the getters read null for a null or absent column. */
class ColumnIndexCachingCursor(cursor: Cursor) : CursorWrapper(cursor) {
    /**
     * Absent columns are cached too, as -1, so they are looked up only once.
     */
    private val indexes = HashMap<String, Int>()

    private fun indexOf(column: String): Int? =
        indexes.getOrPut(column) { getColumnIndex(column) }.takeIf { it >= 0 && !isNull(it) }

    fun getStringOrNull(column: String): String? = indexOf(column)?.let { getString(it) }

    fun getLongOrNull(column: String): Long? = indexOf(column)?.let { getLong(it) }

    fun getIntOrNull(column: String): Int? = indexOf(column)?.let { getInt(it) }

    fun getDoubleOrNull(column: String): Double? = indexOf(column)?.let { getDouble(it) }
}

fun Cursor.toCachingCursor(): ColumnIndexCachingCursor = ColumnIndexCachingCursor(this)

fun ColumnIndexCachingCursor.getIntOrDefault(column: String, default: Int): Int = getIntOrNull(column) ?: default

/** Maps each row in turn and closes the cursor after the last one. */
fun <T> ColumnIndexCachingCursor.mapRows(mapper: (ColumnIndexCachingCursor) -> T): Sequence<T> = sequence {
    use {
        while (moveToNext()) {
            yield(mapper(this@mapRows))
        }
    }
}
