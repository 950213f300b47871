package app.beltadex.flow

import ht8.r2_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmptyResultMapper(
    private val source: r2_2,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Emits true only for a finished search that found nothing.
        source.a.collect(EmptyResultCollector(collector))
    }
}
