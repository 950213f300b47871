/*
 * Collects a post request's upload tasks. Every member locks the queue itself, and
 * ProgressCalculator takes that same monitor before it reads tasks.
 */
package model

import java.io.Serializable
import media.UploadTask
import post.PostMediaItem

/** The upload tasks of a post request, in upload order. */
class UploadQueue : Serializable {
    val tasks = ArrayList<UploadTask>()

    @Synchronized
    fun add(task: UploadTask) {
        tasks.add(task)
    }

    /**
     * True for an empty queue, since all holds when there are no tasks.
     */
    @Synchronized
    fun isCompleted() = tasks.all { it.completed }

    @Synchronized
    fun pendingMediaItems(): List<PostMediaItem> = tasks.filter { !it.completed }.map { it.request.mediaItem }
}
