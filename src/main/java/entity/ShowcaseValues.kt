/*
 * Turns the update's fields into ContentValues keyed by showcase column names, storing kind and
 * display as their dbValue. ID and SHOWCASE_TYPE are left out, so an update keeps them.
 */
package entity

import android.content.ContentValues
import table.ShowcaseColumns
import type.ShowcaseDisplay
import type.ShowcaseKind

/** The columns of a showcase row that an update sets. */
data class ShowcaseValues(
    val title: String,
    val sequence: Long,
    val kind: ShowcaseKind,
    val display: ShowcaseDisplay,
    val updatedAt: Long
) {
    fun toContentValues(): ContentValues = ContentValues().apply {
        put(ShowcaseColumns.TITLE.name, title)
        put(ShowcaseColumns.SEQUENCE.name, sequence)
        put(ShowcaseColumns.KIND.name, kind.dbValue)
        put(ShowcaseColumns.DISPLAY.name, display.dbValue)
        put(ShowcaseColumns.UPDATED_AT.name, updatedAt)
    }
}
