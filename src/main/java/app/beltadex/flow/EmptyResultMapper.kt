/*
 * Each collect call collects the result flow again and turns every result into a no-results flag
 * through EmptyResultCollector.
 */
package app.beltadex.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import beltadex.BeltaDexResult

class EmptyResultMapper(
    private val source: Flow<BeltaDexResult>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(EmptyResultCollector(collector))
    }
}
