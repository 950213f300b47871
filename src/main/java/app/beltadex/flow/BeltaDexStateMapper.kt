package app.beltadex.flow

import jp.quatenex.line.androia.activity.beltadex.BeltaDexViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import beltadex.BeltaDexResult
import beltadex.BeltaDexState

/**
 * Maps query results to a Friends section with a header row.
 */
class BeltaDexStateMapper(
    private val source: Flow<BeltaDexResult>,
    private val viewModel: BeltaDexViewModel,
) : Flow<BeltaDexState> {
    override suspend fun collect(collector: FlowCollector<BeltaDexState>) {
        // Each source result becomes exactly one list state, in the same order and with no
        // buffering.
        source.collect(BeltaDexStateCollector(collector, viewModel))
    }
}
