package app.beltadex.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmptyQueryMapper(
    private val source: BeltaDexResultFlow,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Applies the same rule as EmptyResultMapper, but collects BeltaDexResultFlow directly.
        source.collect(EmptyQueryCollector(collector))
    }
}
