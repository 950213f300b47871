package app.beltadex.flow

import ht8.r2_2
import jp.quatenex.line.androia.activity.beltadex.BeltaDexViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import beltadex.BeltaDexState

/**
 * Maps query results to a Friends section with a header row.
 */
class BeltaDexStateMapper(
    private val source: r2_2,
    private val viewModel: BeltaDexViewModel,
) : Flow<BeltaDexState> {
    override suspend fun collect(collector: FlowCollector<BeltaDexState>) {
        // Each source result becomes exactly one list state, in the same order and with no
        // buffering.
        source.a.collect(BeltaDexStateCollector(collector, viewModel))
    }
}
