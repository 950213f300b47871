/*
 * Emits the given state once to each collector and completes; every collector gets the same state
 * object.
 */
package app.beltadex.flow

import beltadex.BeltaDexState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The list for an empty query: the default list state, once. */
class EmptyQueryFlow(private val state: BeltaDexState) : Flow<BeltaDexState> {
    override suspend fun collect(collector: FlowCollector<BeltaDexState>) = collector.emit(state)
}
