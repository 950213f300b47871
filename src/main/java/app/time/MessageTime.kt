/*
 * Wraps an epoch second as an Instant that is compared only by that second and maps it to its
 * bounds in milliseconds.
 */
package app.time

/** Times of messages. */
class MessageTime {
    /** One second of message time, spanning its first to its last millisecond. */
    class Instant(@JvmField val epochSecond: Long) : Comparable<Instant> {
        fun toStartMillis(): Long = epochSecond * 1000

        /**
         * For example, second 5 ends at 5999, one millisecond below the next second's start of
         * 6000.
         */
        fun toEndMillis(): Long = epochSecond * 1000 + 999

        override fun compareTo(other: Instant): Int = epochSecond.compareTo(other.epochSecond)
    }
}
