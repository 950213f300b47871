/*
 * Each collect call collects the list flow again and emits the size of every list through
 * ListSizeCollector.
 */
package app.beltadex.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ListSizeMapper(
    private val source: Flow<List<*>>,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(ListSizeCollector(collector))
    }
}
