/*
 * Immutable state types for the BeltaDex list. The state pairs a section with its rows of mixed
 * types, the query, the section count and the selected section's index; a header row carries a
 * string resource title and a count.
 */
package beltadex

import jp.quatenex.line.androia.R

/** What the friend directory lists: a section's rows (a header, then its items) for a query. */
data class BeltaDexState(
    val section: Section,
    val items: List<Any>,
    val query: String,
    val sectionCount: Int,
    val selectedSectionIndex: Int,
) {
    enum class Section(val titleRes: Int) { Friends(R.string.beltadex_section_friends) }
}

/** The header row of a section: its title and how many items follow. */
data class BeltaDexHeader(val titleRes: Int, val count: Int)

/** The friends found for a query; loading while the search runs. */
data class BeltaDexResult(val query: String, val items: List<Any>, val loading: Boolean)
