/*
 * Runs post uploads one after another on a background handler thread and reports each stage to the
 * app's own package through broadcasts. onStartCommand turns each start intent into a queued
 * message or a pause, resume or delete action, and UploadHandler reads the PostUploadModel from
 * each message, builds upload tasks, uploads the media and then submits the post. currentModel,
 * currentCancelToken, uploadLatch and pauseLatch are shared between the start-command thread, the
 * handler thread and the uploader callbacks. uploadMedia blocks on uploadLatch until
 * broadcastMediaCompleted or cancelUpload releases it, and submitPost waits on pauseLatch before
 * it submits. A failure clears all queued work and shows a notification whose buttons restart this
 * service with RETRY or DELETE.
 */
package com.linecorp.line.timeline.write.impl.uploader

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.util.Log
import androidx.core.app.NotificationCompat
import announcement.ChatAnnouncementBo
import api.ApiException
import control.CancelToken
import control.UploadConfig
import device.DeviceInfo
import di.ComponentLocator
import di.LazyComponents
import errors.ErrorCode
import exceptions.FileSizeException
import factory.UploaderFactory
import helper.HelperFactory
import ids.NotificationIdHelper
import java.util.concurrent.CountDownLatch
import jp.quatenex.line.androia.R
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking
import logging.TraceLogger
import media.MediaItem
import media.MediaItemRequest
import media.UploadTask
import mediaupload.UploadCallback
import model.PostUploadModel
import navigation.IntentKeys
import notification.NotificationFactory
import post.PostMediaItem
import post.UploadedPost
import postwrite.IntentModelReader
import postwrite.ProgressCalculator
import postwrite.SubmitPostAction
import storage.StorageKeys
import upload.ServiceKeys
import upload.UploadKeys
import util.ListUtils
import writer.PostWriter

/**
 * A started-only service: onBind returns null, so clients drive it through start intents whose
 * requestId extra identifies one post upload.
 */
class TimelineWritePostUploadService : Service() {
    private lateinit var serviceLooper: Looper
    private lateinit var serviceHandler: UploadHandler

    /**
     * Created for each media upload run; released by broadcastMediaCompleted or cancelUpload so
     * the handler thread can continue. It is null when no run is waiting.
     */
    private var uploadLatch: CountDownLatch? = null
    /**
     * Set by PAUSE and released by RESUME or cancelUpload. After RESUME it stays non-null with a
     * count of zero, so later awaits return at once.
     */
    private var pauseLatch: CountDownLatch? = null

    /**
     * The model being handled; DELETE cancels work only when its requestId matches this one.
     */
    private var currentModel: PostUploadModel? = null
    /**
     * A fresh token for each handled message. cancelUpload sets its flag, and submitPost checks
     * that flag so no post is sent after a cancel.
     */
    private var currentCancelToken: CancelToken? = null

    private val uploader by lazy(UploaderFactory(this, 1))
    val lazyHelper by lazy(HelperFactory(this, 1))
    private val notificationManager by lazy(NotificationFactory(this, 1))
    /**
     * Used only to work out the progress that is broadcast when an INTERRUPTED upload resumes.
     */
    private val progressCalculator = ProgressCalculator()
    private val uploadDispatcher = LazyComponents.of(this, ChatAnnouncementBo)

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // One worker thread handles every message in order, so uploads never overlap, and the
        // blocking latch waits stay off the main thread.
        val thread = HandlerThread("IntentService[TimelineWritePostUploadService]").apply { start() }
        serviceLooper = thread.looper
        serviceHandler = UploadHandler(serviceLooper)
        TraceLogger.tag("TimelineWritePostUploadService")
        ComponentLocator.get(this, ServiceKeys)
    }

    override fun onDestroy() {
        // Quitting the looper drops any messages still queued.
        serviceLooper.quit()
        uploader.stop()
        TraceLogger.tag("TimelineWritePostUploadService")
    }

    /**
     * Intents without a requestId are ignored. Queued messages use what = requestId.hashCode(), so
     * removeMessages can drop one request's pending work. arg1 carries startId so that
     * stopSelf(startId) stops the service only after the latest start.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val requestId = intent?.getStringExtra("requestId")
        if (intent == null || requestId == null) return START_NOT_STICKY

        when (intent.action) {
            "jp.quatenex.line.androia.common.PUSH" -> {
                // A new upload goes to the back of the queue and runs after any earlier requests.
                val msg = serviceHandler.obtainMessage()
                msg.arg1 = startId
                msg.what = requestId.hashCode()
                msg.obj = intent
                serviceHandler.sendMessage(msg)
            }
            "jp.quatenex.line.androia.common.PAUSE_POST_UPLOAD" -> {
                // This lock is the same one uploadMedia takes. The pause holds only the submit
                // step in submitPost; media uploads already running keep going.
                synchronized(this) { pauseLatch = CountDownLatch(1) }
            }
            "jp.quatenex.line.androia.common.RESUME_POST_UPLOAD" -> {
                pauseLatch?.countDown()
            }
            "jp.quatenex.line.androia.common.RETRY" -> {
                // The retried request replaces any queued copy of itself and jumps ahead of other
                // queued requests, so it runs right after the current message.
                val msg = serviceHandler.obtainMessage()
                msg.arg1 = startId
                msg.what = requestId.hashCode()
                msg.obj = intent
                serviceHandler.removeMessages(requestId.hashCode())
                serviceHandler.sendMessageAtFrontOfQueue(msg)
            }
            "jp.quatenex.line.androia.common.DELETE" -> {
                // Only the running request needs cancelUpload; a queued copy is removed by
                // removeMessages below.
                if (currentModel?.requestId == requestId) cancelUpload()
                val broadcast = Intent("jp.quatenex.line.androia.common.POST_UPLOAD_DELETED").apply {
                    putExtra("requestId", requestId)
                    setPackage(packageName)
                }
                baseContext.sendBroadcast(broadcast)
                notificationManager.cancel(requestId.hashCode(), "TimelineWritePostUploadService")
                // This message has no obj, so handleMessage skips the upload and only calls
                // stopSelf for this startId.
                val msg = serviceHandler.obtainMessage()
                msg.arg1 = startId
                serviceHandler.removeMessages(requestId.hashCode())
                serviceHandler.sendMessage(msg)
            }
        }

        // Runs for every action and clears any failure notification for this request, since
        // showFailureNotification uses the same id.
        notificationManager.cancel(requestId.hashCode(), "TimelineWritePostUploadService")
        return START_NOT_STICKY
    }

    /**
     * Stops the uploader, flags the token and releases both latches so that a blocked handler
     * thread wakes up; submitPost then returns early because the token is cancelled. Setting the
     * latches to null makes later countDown calls no-ops. It is called from the start-command path
     * (DELETE) and from failure paths.
     */
    private fun cancelUpload() {
        uploader.cancel()
        currentCancelToken?.let { if (!it.cancelled) it.cancelled = true }
        currentModel = null
        uploadLatch?.countDown()
        uploadLatch = null
        pauseLatch?.countDown()
        pauseLatch = null
    }

    /**
     * A null list returns at once; otherwise each item goes to uploadDispatcher in order with
     * false as the second argument.
     */
    suspend fun dispatchMediaItems(items: List<PostMediaItem>?) {
        if (items == null) return
        for (item in items) {
            uploadDispatcher.value.process(item, false)
        }
    }

    inner class UploadHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            // DELETE messages carry no Intent, so only stopSelf runs for them.
            val intent = msg.obj as? Intent
            if (intent != null) {
                // Android 13 and later read the model through IntentModelReader, and older
                // versions use the deprecated Serializable getter. A missing or mistyped extra
                // yields null, and the message is skipped.
                val model = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    IntentModelReader.read(intent)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra("postUploadModel") as? PostUploadModel
                }

                if (model != null) {
                    try {
                        // Set before any work, so a DELETE that arrives during this upload can
                        // match it.
                        currentModel = model
                        currentCancelToken = CancelToken()

                        prepareMediaItems(model)

                        // STARTED is broadcast only for a model still in WAITING; resumed or
                        // retried models skip it.
                        if (model.currentStatus() == PostUploadModel.UploadStatus.WAITING) {
                            model.status = PostUploadModel.UploadStatus.STARTED
                            val startIntent = Intent("jp.quatenex.line.androia.common.POST_UPLOAD_STARTED").apply {
                                putExtra("postUploadModel", model)
                                setPackage(packageName)
                            }
                            baseContext.sendBroadcast(startIntent)
                        }

                        // uploadMedia returns only when the media is done or cancelled, so
                        // submitPost always runs after it.
                        uploadMedia(model)
                        submitPost(model)
                    } catch (e: Exception) {
                        TraceLogger.tag("TimelineWritePostUploadService")
                        Log.getStackTraceString(e)

                        // A duplicated transaction is reported as COMPLETED with no result post,
                        // and queued messages are left alone.
                        if (e is ApiException && ErrorCode.fromCode(e.code) == ErrorCode.DUPLICATED_TRANSACTION) {
                            broadcastCompleted(model, null)
                        } else {
                            // Any other error drops queued messages for every request, not only
                            // this one, then cancels and broadcasts FAILED, or FAILED_FILE_SIZE
                            // for a FileSizeException.
                            serviceHandler.removeCallbacksAndMessages(null)
                            cancelUpload()

                            model.status = if (e is FileSizeException) {
                                PostUploadModel.UploadStatus.FAILED_FILE_SIZE
                            } else {
                                PostUploadModel.UploadStatus.FAILED
                            }

                            val failIntent = Intent("jp.quatenex.line.androia.common.POST_UPLOAD_FAILED").apply {
                                putExtra("postUploadModel", model)
                                putExtra("exception", e)
                                setPackage(packageName)
                            }
                            baseContext.sendBroadcast(failIntent)
                            showFailureNotification(model)
                        }
                    }
                }
            }
            // Runs after every message, whether it succeeded, failed or was skipped.
            stopSelf(msg.arg1)
        }
    }

    /**
     * Receives uploader callbacks for one model and turns them into broadcasts.
     */
    private inner class UploadListener(private val model: PostUploadModel) : UploadCallback {

        override fun onProgress(task: UploadTask, uploaded: Long, total: Long) {
            TraceLogger.tag("TimelineWritePostUploadService")
            val mediaItem = task.request.mediaItem
            val completedCount = uploader.completedCount()
            val totalCount = uploader.totalCount()
            // Overall percent is the finished items' share plus the current item's fraction of one
            // item's share. Example: 1 of 4 done and the current one at 50 of 100 bytes gives 25 +
            // 12.5 = 37.5, truncated to 37.
            val finalProgress =
                (completedCount * 100 / totalCount + uploaded.toFloat() / total * 100.0f / totalCount).toInt()

            TraceLogger.tag("TimelineWritePostUploadService")

            model.status = PostUploadModel.UploadStatus.PROGRESS
            val progressIntent = Intent("jp.quatenex.line.androia.common.POST_UPLOAD_PROGRESS").apply {
                putExtra("postUploadModel", model)
                putExtra("postMediaItem", mediaItem)
                putExtra("uploadProgress", finalProgress)
                setPackage(packageName)
            }
            baseContext.sendBroadcast(progressIntent)
        }

        override fun onMediaItemStarted(task: UploadTask) {
            TraceLogger.tag("TimelineWritePostUploadService")
            val startIntent = Intent("jp.quatenex.line.androia.common.POST_UPLOAD_MEDIA_ITEM_STARTED").apply {
                putExtra("postUploadModel", model)
                putExtra("postMediaItem", task.request.mediaItem)
                setPackage(packageName)
            }
            baseContext.sendBroadcast(startIntent)
        }

        override fun onMediaItemCompleted(task: UploadTask) {
            TraceLogger.tag("TimelineWritePostUploadService")
            // Keeps a copy as uploadedItem, which prepareMediaItems uses to skip the item when
            // tasks are rebuilt. After the last item, broadcastMediaCompleted releases
            // uploadLatch.
            task.request.mediaItem?.let { it.uploadedItem = MediaItem.copyOf(it) }
            if (model.uploadQueue().isCompleted()) {
                broadcastMediaCompleted(model)
            }
        }

        override fun onMediaItemPending(task: UploadTask) {
            TraceLogger.tag("TimelineWritePostUploadService")
            // MEDIA_PENDING is reported only when the model is not already in PROGRESS.
            if (model.currentStatus() != PostUploadModel.UploadStatus.PROGRESS) {
                model.status = PostUploadModel.UploadStatus.MEDIA_PENDING
                val pendingIntent = Intent("jp.quatenex.line.androia.common.ACTION_POST_UPLOAD_MEDIA_ITEM_PENDING").apply {
                    putExtra("postUploadModel", model)
                    putExtra("postMediaItem", task.request.mediaItem)
                    setPackage(packageName)
                }
                baseContext.sendBroadcast(pendingIntent)
            }
        }

        override fun onMediaItemFailed(task: UploadTask, e: Exception?) {
            TraceLogger.tag("TimelineWritePostUploadService")
            e?.message
            // Handled the same way as an error in handleMessage; releasing uploadLatch through
            // cancelUpload lets the handler thread reach submitPost, which returns because the
            // token is cancelled.
            serviceHandler.removeCallbacksAndMessages(null)
            cancelUpload()

            model.status = if (e is FileSizeException) {
                PostUploadModel.UploadStatus.FAILED_FILE_SIZE
            } else {
                PostUploadModel.UploadStatus.FAILED
            }

            val failIntent = Intent("jp.quatenex.line.androia.common.POST_UPLOAD_FAILED").apply {
                putExtra("postUploadModel", model)
                putExtra("exception", e)
                setPackage(packageName)
            }
            baseContext.sendBroadcast(failIntent)
            showFailureNotification(model)
        }
    }

    /**
     * Builds tasks only when the queue is empty, so a model whose queue already holds tasks keeps
     * them. The emptiness check locks the queue, the same lock uploadMedia uses to read its size.
     */
    private fun prepareMediaItems(model: PostUploadModel) {
        val queue = model.uploadQueue()
        val empty = synchronized(queue) { queue.tasks.isEmpty() }
        if (empty) {
            ComponentLocator.get(baseContext, UploadKeys).register(model.mediaItems)

            for (item in model.mediaItems) {
                // Items without remote media are only queued when they still need an upload
                if (item.remoteMedia?.objectId.isNullOrEmpty() && (!item.uploadRequired || item.uploadedItem != null)) {
                    continue
                }
                // Each remaining item becomes one background UploadTask, tagged with the model's
                // requestId and its own notification id.
                val request = MediaItemRequest().apply {
                    filePath = item.filePath
                    uploadRequired = item.uploadRequired
                    mediaItem = item
                }
                val itemQueue = model.uploadQueue()
                val mid = model.requestId
                val notifyId = NotificationIdHelper.create(
                    this, false, request.mediaItem.remoteMedia.objectId.isNullOrEmpty()
                )
                val task = UploadTask(this, request, notifyId, mid)
                task.background = true

                val mediaItem = request.mediaItem
                val isVideo = mediaItem?.isVideo ?: false
                val mediaType = mediaItem.type
                val path = request.filePath
                val ua = DeviceInfo.userAgent(applicationContext)

                ComponentLocator.get(applicationContext, UploadConfig)

                // Upload parameters combine the item's type, path, video flag and the device user
                // agent.
                task.uploadParams = PostWriter.create(
                    this, mediaType, path, notifyId, "myhome", "h", isVideo, ua, "YOUR_CHANNEL_ID"
                )
                itemQueue.add(task)
            }

            // Sets the first pending item as current only if none is set yet; uploadMedia later
            // reports that item when an interrupted upload resumes.
            val pendingItems = model.uploadQueue().pendingMediaItems()
            if (pendingItems.isNotEmpty() && model.currentMediaItem == null) {
                model.currentMediaItem = pendingItems[0]
            }
        }
    }

    /**
     * With unfinished tasks it starts the uploader and blocks; with no tasks, or all tasks done,
     * it reports media completion at once.
     */
    private fun uploadMedia(model: PostUploadModel) {
        val queue = model.uploadQueue()
        val size = synchronized(queue) { queue.tasks.size }
        if (size > 0 && !model.uploadQueue().isCompleted()) {
            // A resumed upload first broadcasts its calculated progress, so receivers get the
            // right percent before the uploader's first callback.
            if (model.currentStatus() == PostUploadModel.UploadStatus.INTERRUPTED) {
                val currentItem = model.currentMediaItem
                val progress = progressCalculator.calculate(model)
                model.status = PostUploadModel.UploadStatus.PROGRESS
                val progressIntent = Intent("jp.quatenex.line.androia.common.POST_UPLOAD_PROGRESS").apply {
                    putExtra("postUploadModel", model)
                    putExtra("postMediaItem", currentItem)
                    putExtra("uploadProgress", progress)
                    setPackage(packageName)
                }
                baseContext.sendBroadcast(progressIntent)
            }

            // Set before the uploader starts, so an upload that ends at once still releases it
            val latch = synchronized(this) { CountDownLatch(1).also { uploadLatch = it } }

            // Queue, options and callback must be set before start, because callbacks may fire as
            // soon as uploading begins.
            val mediaUploader = uploader
            mediaUploader.setQueue(model.uploadQueue())
            mediaUploader.setUploadOptions(model.uploadOptions)
            mediaUploader.setCallback(UploadListener(model), false)
            mediaUploader.start(this)

            // Block until the media uploads finish or the upload is cancelled
            latch.await()
        } else {
            broadcastMediaCompleted(model)
        }
    }

    /**
     * Called from onMediaItemCompleted after the last item, or directly by uploadMedia when
     * nothing needs uploading.
     */
    private fun broadcastMediaCompleted(model: PostUploadModel) {
        model.status = PostUploadModel.UploadStatus.MEDIA_COMPLETED
        val completedIntent = Intent("jp.quatenex.line.androia.common.POST_UPLOAD_MEDIA_COMPLETED").apply {
            putExtra("postUploadModel", model)
            setPackage(packageName)
        }
        baseContext.sendBroadcast(completedIntent)
        // Released after the report, so the post's COMPLETED cannot come before it
        uploadLatch?.countDown()
    }

    private fun submitPost(model: PostUploadModel) {
        // Blocks only while a PAUSE is active; a null or released latch lets it continue at once.
        pauseLatch?.await()

        val cancelToken = currentCancelToken
        if (cancelToken != null && cancelToken.cancelled) {
            return
        }

        // A model without a post throws here, and handleMessage reports it as FAILED.
        val postModel = model.post!!
        val items = model.mediaItems
        val mediaItems = ListUtils.newArrayList(items)
        items.forEach { mediaItems.add(MediaItem.copyOf(it)) }
        postModel.contents.mediaItems.clear()
        postModel.contents.mediaItems.addAll(mediaItems)

        val writeAction = SubmitPostAction(this, postModel, model)
        // Blocks the handler thread until the submit action finishes; its exceptions reach the
        // catch in handleMessage, including the duplicated-transaction case.
        val result = runBlocking(EmptyCoroutineContext, writeAction)

        // The new post's id goes to the sequence store only when a result was returned.
        if (result != null) {
            ComponentLocator.get(baseContext, StorageKeys).sequenceStore().update(result.contents.postId)
        }

        TraceLogger.tag("TimelineWritePostUploadService")
        result.toString()
        broadcastCompleted(model, result)
    }

    /**
     * result is null for the duplicated-transaction path and whenever the submit action returned
     * nothing.
     */
    private fun broadcastCompleted(model: PostUploadModel, result: UploadedPost?) {
        model.status = PostUploadModel.UploadStatus.COMPLETED
        val completedIntent = Intent("jp.quatenex.line.androia.common.POST_UPLOAD_COMPLETED").apply {
            putExtra("postUploadModel", model)
            putExtra("resultPost", result)
            setPackage(packageName)
        }
        baseContext.sendBroadcast(completedIntent)
    }

    private fun showFailureNotification(model: PostUploadModel) {
        val context = applicationContext
        val requestId = model.requestId
        // The same id as in onStartCommand, so any later command for this request clears this
        // notification.
        val notifyId = requestId.hashCode()

        val writeIntent = ComponentLocator.get(context, IntentKeys).createIntent(context)

        val deleteIntent = Intent(context, TimelineWritePostUploadService::class.java).apply {
            action = "jp.quatenex.line.androia.common.DELETE"
            putExtra("requestId", requestId)
        }

        // The retry intent carries the model as it stood at failure, so the handler can run it
        // again without the original PUSH intent.
        val retryIntent = Intent(context, TimelineWritePostUploadService::class.java).apply {
            action = "jp.quatenex.line.androia.common.RETRY"
            putExtra("requestId", requestId)
            putExtra("postUploadModel", model)
        }

        val deleteLabel = context.getString(R.string.timeline_write_background_fail_noti_delete_btn)
        val retryLabel = context.getString(R.string.timeline_write_background_fail_noti_retry_btn)

        // Delete and retry share a request code but differ in action, so they remain separate
        // PendingIntents; FLAG_CANCEL_CURRENT replaces an older one so the newest extras are used.
        val deleteAction = NotificationCompat.Action(
            0,
            deleteLabel,
            PendingIntent.getService(context, notifyId, deleteIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
        )

        val retryAction = NotificationCompat.Action(
            0,
            retryLabel,
            PendingIntent.getService(context, notifyId, retryIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT)
        )

        // Tapping the notification body opens the activity intent from IntentKeys;
        // FLAG_UPDATE_CURRENT refreshes the extras of any existing matching PendingIntent.
        val contentIntent = PendingIntent.getActivity(context, notifyId, writeIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        val message = context.getString(R.string.timeline_write_background_fail_noti)

        notificationManager.showFailure(context, notifyId, message, contentIntent, deleteAction, retryAction)
    }
}
