/*
 * Reads a stored integer back by scanning the entries for a matching dbValue: fromValue(2) gives
 * STICON, and fromValue(9) gives UNKNOWN.
 */
package model

/** The showcase a row belongs to, stored as dbValue; an unknown or null value reads as UNKNOWN. */
enum class ShowcaseType(val dbValue: Int) {
    UNKNOWN(0),
    STICKER(1),
    STICON(2);

    companion object {
        fun fromValue(value: Int?): ShowcaseType = entries.firstOrNull { it.dbValue == value } ?: UNKNOWN
    }
}
