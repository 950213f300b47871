/*
 * Maps each search result to true only when loading is done, no items came back and the query is
 * non-empty.
 */
package app.beltadex.flow

import kotlinx.coroutines.flow.FlowCollector
import beltadex.BeltaDexResult

class EmptyQueryCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<BeltaDexResult> {
    override suspend fun emit(value: BeltaDexResult) {
        collector.emit(
            !value.loading && value.items.isEmpty() && value.query.length > 0
        )
    }
}
