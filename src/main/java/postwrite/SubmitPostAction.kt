/*
 * Runs as a suspend function. invoke moves to the IO dispatcher for the blocking server call and
 * returns whatever post gives, which may be null.
 */
package postwrite

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.PostUploadModel
import post.UploadedPost
import timelineserver.TimelineServer

/** Sends the post of an upload request to the post server, with the request id as its transaction id. */
class SubmitPostAction(context: Context, private val post: UploadedPost, private val model: PostUploadModel) :
    suspend (CoroutineScope) -> UploadedPost? {
    override suspend fun invoke(scope: CoroutineScope): UploadedPost? =
        withContext(Dispatchers.IO) { TimelineServer.getInstance().post(model.requestId, post) }
}
