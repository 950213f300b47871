/*
 * Turns each search result into one Friends-section state and forwards it to the wrapped
 * collector; the item rows get a leading header row only when there are results.
 */
package app.beltadex.flow

import jp.quatenex.line.androia.activity.beltadex.BeltaDexViewModel
import kotlinx.coroutines.flow.FlowCollector
import beltadex.BeltaDexHeader
import beltadex.BeltaDexResult
import beltadex.BeltaDexState
import beltadex.BeltaDexState.Section

class BeltaDexStateCollector(
    private val collector: FlowCollector<BeltaDexState>,
    viewModel: BeltaDexViewModel,
) : FlowCollector<BeltaDexResult> {
    override suspend fun emit(value: BeltaDexResult) {
        // Despite its name, this is the query string; it only picks the last BeltaDexState argument.
        val header = value.query
        val results = value.items
        val displayItems = buildList {
            if (!results.isEmpty()) {
                // The header carries the number of result items, so 3 results give 4 rows: the
                // header with count 3, then the 3 items.
                add(BeltaDexHeader(Section.Friends.titleRes, results.size))
            }
            addAll(results)
        }
        collector.emit(
            BeltaDexState(
                Section.Friends,
                displayItems,
                value.query,
                1,
                if (header.isEmpty()) {
                    // An empty query gives the Friends ordinal; a query such as "ab" gives 0.
                    Section.Friends.ordinal
                } else {
                    0
                },
            )
        )
    }
}
