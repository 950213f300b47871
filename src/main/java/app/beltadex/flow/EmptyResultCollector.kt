/*
 * Emits true for a finished, non-empty query with no items; a result that is still loading, or has
 * an empty query, gives false.
 */
package app.beltadex.flow

import kotlinx.coroutines.flow.FlowCollector
import beltadex.BeltaDexResult

class EmptyResultCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<BeltaDexResult> {
    override suspend fun emit(value: BeltaDexResult) {
        collector.emit(
            value.let { result ->
                !result.loading && result.items.isEmpty() && result.query.length > 0
            }
        )
    }
}
