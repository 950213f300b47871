/*
 * A cold flow for one query. Every collect emits an empty result marked loading, then calls
 * findFriends on the view model and emits the friends it returns with loading off, so each
 * collector runs the search again.
 */
package app.beltadex.flow

import beltadex.BeltaDexResult
import jp.quatenex.line.androia.activity.beltadex.BeltaDexViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The search for a query: a loading result, then the friends found. */
class BeltaDexResultFlow(private val query: String, private val viewModel: BeltaDexViewModel) : Flow<BeltaDexResult> {
    override suspend fun collect(collector: FlowCollector<BeltaDexResult>) {
        collector.emit(BeltaDexResult(query, emptyList(), true))
        collector.emit(BeltaDexResult(query, viewModel.findFriends(query), false))
    }
}
