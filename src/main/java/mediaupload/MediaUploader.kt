/*
 * The setters must run before start, because start throws NullPointerException when the queue or
 * callback was never set. Each start makes its own run flag, which cancel clears, and works on a
 * copy of the task list taken under the queue's lock; the counting methods take the same lock.
 */
package mediaupload

import android.content.Context
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.thread
import model.UploadQueue
import timelineserver.TimelineServer

/**
 * Uploads the files of the queue's tasks to the media server, one after another on a thread of
 * its own; tasks already completed are skipped. Cancelling stops it before the next task.
 */
class MediaUploader {
    private var queue: UploadQueue? = null
    private var options: Map<String, String> = emptyMap()
    private var callback: UploadCallback? = null
    private var running: AtomicBoolean? = null

    fun setQueue(queue: UploadQueue) {
        this.queue = queue
    }

    fun setUploadOptions(options: Map<String, String>) {
        this.options = options
    }

    fun setCallback(callback: UploadCallback, mainThread: Boolean) {
        this.callback = callback
    }

    @Synchronized
    fun start(context: Context) {
        val run = AtomicBoolean(true).also { running = it }
        val queue = queue!!
        val callback = callback!!
        val options = options
        thread(name = "MediaUploader") {
            // Because the run works on a copy, tasks added to the queue after start are not
            // uploaded in this run.
            for (task in synchronized(queue) { queue.tasks.toList() }) {
                if (!run.get()) return@thread
                // A later start resumes past finished tasks: with three tasks and the second
                // already done, it uploads the first and the third.
                if (task.completed) continue
                callback.onMediaItemStarted(task)
                try {
                    val file = File(task.request.filePath)
                    val size = file.length()
                    // The server's answer becomes the item's remote object id, and use closes the
                    // file stream whatever the upload does.
                    task.request.mediaItem.remoteMedia.objectId = file.inputStream().use {
                        TimelineServer.getInstance().uploadMedia(options + task.uploadParams, it, size) { sent ->
                            callback.onProgress(task, sent, size)
                        }
                    }
                    task.completed = true
                    callback.onMediaItemCompleted(task)
                } catch (e: Exception) {
                    // The first failure ends the whole run and leaves later tasks untouched; a
                    // failure after cancel is not reported.
                    if (run.get()) callback.onMediaItemFailed(task, e)
                    return@thread
                }
            }
        }
    }

    @Synchronized
    fun cancel() {
        running?.set(false)
    }

    fun stop() = cancel()

    /**
     * With no queue set, both counts are 0.
     */
    fun completedCount() = queue?.let { q -> synchronized(q) { q.tasks.count { it.completed } } } ?: 0

    fun totalCount() = queue?.let { q -> synchronized(q) { q.tasks.size } } ?: 0
}
