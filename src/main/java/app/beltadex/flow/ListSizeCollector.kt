/*
 * Forwards only the element count of each emitted list, so [a, b, c] becomes 3.
 */
package app.beltadex.flow

import kotlinx.coroutines.flow.FlowCollector

class ListSizeCollector(
    private val collector: FlowCollector<Int>,
) : FlowCollector<List<*>> {
    override suspend fun emit(value: List<*>) {
        collector.emit(value.size)
    }
}
