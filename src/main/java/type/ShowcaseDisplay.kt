/*
 * fromValue matches the stored integer against each layout, so 1 gives GRID and 5 falls back to
 * LIST.
 */
package type

/** How a showcase is laid out; an unknown value reads as LIST. */
enum class ShowcaseDisplay(val dbValue: Int) {
    LIST(0),
    GRID(1);

    companion object {
        fun fromValue(value: Int): ShowcaseDisplay = entries.firstOrNull { it.dbValue == value } ?: LIST
    }
}
