/*
 * Passes to this collector every state that BeltaDexStateMapper makes from a BeltaDexResultFlow
 * for the query, returning once that flow completes.
 */
package app.beltadex.flow

import beltadex.BeltaDexState
import jp.quatenex.line.androia.activity.beltadex.BeltaDexViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/** Emits the list states of the search for the query. */
suspend fun FlowCollector<BeltaDexState>.searchResults(query: String, viewModel: BeltaDexViewModel) {
    emitAll(BeltaDexStateMapper(BeltaDexResultFlow(query, viewModel), viewModel))
}
