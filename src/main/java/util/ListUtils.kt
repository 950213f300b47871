package util

/** List helpers. */
object ListUtils {
    /** An empty list sized for the items; the caller adds a copy of each. */
    fun <E> newArrayList(items: List<E>): ArrayList<E> = ArrayList(items.size)
}
