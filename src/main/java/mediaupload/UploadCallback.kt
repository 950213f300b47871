/*
 * MediaUploader calls these from its own upload thread.
 */
package mediaupload

import media.UploadTask

/** Progress and outcome of each media upload task. */
interface UploadCallback {
    /**
     * total is the file's length, taken before the upload begins.
     */
    fun onProgress(task: UploadTask, uploaded: Long, total: Long)
    fun onMediaItemStarted(task: UploadTask)
    fun onMediaItemCompleted(task: UploadTask)
    fun onMediaItemPending(task: UploadTask)
    fun onMediaItemFailed(task: UploadTask, e: Exception?)
}
