/*
 * A data class, so two boundaries with the same start and end are equal. EMPTY uses 0 for both
 * ends.
 */
package app.messagedata

/** The created times of a chat's oldest and newest messages; EMPTY when it has none. */
data class TimeBoundary(@JvmField val start: Long, @JvmField val end: Long) {
    companion object {
        @JvmField
        val EMPTY = TimeBoundary(0, 0)
    }
}
