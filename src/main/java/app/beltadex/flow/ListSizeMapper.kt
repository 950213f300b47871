package app.beltadex.flow

import ht8.q2_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListSizeMapper(
    private val source: q2_2,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Emits one size for each list the source emits.
        source.a.collect(ListSizeCollector(collector))
    }
}
