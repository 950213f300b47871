package app.beltadex.flow

import jp.quatenex.line.androia.activity.beltadex.BeltaDexViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import beltadex.BeltaDexState

/**
 * Switches to the default list for an empty query, otherwise to a flow of search results.
 */
suspend fun FlowCollector<BeltaDexState>.beltaDexSearchFlatMap(
    query: String,
    viewModel: BeltaDexViewModel,
) {
    // emitAll suspends until the chosen flow completes, so nothing after this call runs until that
    // flow ends.
    emitAll(
        if (query.isEmpty()) {
            EmptyQueryFlow(viewModel.defaultListState)
        } else {
            // The flow is cold, so the search starts only when emitAll collects it, not when this
            // branch is chosen.
            flow { searchResults(query, viewModel) }
        }
    )
}
