/*
 * Drives TimelineWritePostUploadService through start commands while a receiver collects every
 * POST_UPLOAD broadcast into got and TimelineServer records the uploaded media and posts. The work
 * finishes off the calling thread, so waitFor pumps the main looper and polls until the expected
 * broadcasts or notifications appear. hold parks one request after its media upload, letting a
 * test push more requests behind it before resuming. The tests check the broadcast order and
 * progress values, pausing, failure with its notification, retry and delete from that
 * notification, duplicates and direct media dispatch.
 */
package timeline

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.linecorp.line.timeline.write.impl.uploader.TimelineWritePostUploadService
import exceptions.FileSizeException
import java.io.File
import kotlinx.coroutines.runBlocking
import model.PostUploadModel
import model.PostUploadModel.UploadStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import post.PostMediaItem
import post.UploadedPost
import timelineserver.TimelineServer

/**
 * Prefix shared by the actions sent to the service and the broadcasts it sends back.
 */
private const val P = "jp.quatenex.line.androia.common."

@RunWith(RobolectricTestRunner::class)
class TimelineWritePostUploadServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server get() = TimelineServer.getInstance()
    /**
     * Every broadcast the receiver gets, in arrival order; count and the assertions read from it.
     */
    private val got = mutableListOf<Intent>()
    private val service = Robolectric.buildService(TimelineWritePostUploadService::class.java)
    /**
     * Each send passes the next start id, so a stopSelf id of 1 means the first command.
     */
    private var startId = 0

    @Before
    fun setUp() {
        TimelineServer.reset()
        val filter = IntentFilter()
        listOf("STARTED", "MEDIA_ITEM_STARTED", "PROGRESS", "MEDIA_COMPLETED", "COMPLETED", "FAILED", "DELETED")
            .forEach { filter.addAction(P + "POST_UPLOAD_" + it) }
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                got.add(intent)
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED)
        // Runs onCreate once per test; every send then calls onStartCommand on this one instance,
        // and tearDown destroys it.
        service.create()
    }

    @After
    fun tearDown() {
        service.destroy()
    }

    /**
     * Each size becomes a temp file of that many zero bytes marked for upload; the post starts
     * with no media.
     */
    private fun model(id: String, vararg sizes: Int) = PostUploadModel(id, sizes.map { size ->
        PostMediaItem().apply {
            filePath = File.createTempFile("media", ".jpg").apply { writeBytes(ByteArray(size)) }.path
            type = "PHOTO"
            uploadRequired = true
        }
    }, UploadedPost(UploadedPost.Contents(mutableListOf())))

    private fun send(intent: Intent) = service.withIntent(intent).startCommand(0, ++startId)

    private fun send(action: String, id: String, model: PostUploadModel? = null) =
        send(Intent(P + action).putExtra("requestId", id).putExtra("postUploadModel", model))

    /**
     * The model is read only when an id is given, so counting without an id never touches the
     * extras.
     */
    private fun count(action: String, id: String? = null) = got.count {
        it.action == P + "POST_UPLOAD_" + action && (id == null || (it.getSerializableExtra("postUploadModel") as PostUploadModel).requestId == id)
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Polls for up to ten seconds, idling the main looper before each check so that pending
     * broadcasts get delivered; a timeout lists the actions received so far.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out after " + got.map { it.action } }
            Thread.sleep(5)
        }
    }

    /** Pauses, then runs a request that the handler thread holds before its post. */
    private fun hold(id: String) {
        send("PAUSE_POST_UPLOAD", id)
        // Waiting for the count to rise, rather than to reach a fixed number, lets hold follow
        // earlier uploads.
        val completed = count("MEDIA_COMPLETED")
        send("PUSH", id, model(id, 1))
        waitFor { count("MEDIA_COMPLETED") > completed }
    }

    /**
     * Byte length of each posted media file, one list per post, in post order.
     */
    private fun postedSizes() = server.posts().map { post -> post.contents.mediaItems.map { File(it.filePath).length().toInt() } }

    @Test
    fun pushUploadsTheMediaAndSendsThePost() {
        send("PUSH", "r1", model("r1", 100, 200))
        waitFor { count("COMPLETED") == 1 }

        // Two items give STARTED once, one MEDIA_ITEM_STARTED and PROGRESS per item, then
        // MEDIA_COMPLETED and COMPLETED.
        assertEquals(listOf("STARTED", "MEDIA_ITEM_STARTED", "PROGRESS", "MEDIA_ITEM_STARTED", "PROGRESS", "MEDIA_COMPLETED", "COMPLETED"),
            got.map { it.action!!.removePrefix(P + "POST_UPLOAD_") })
        // Progress counts finished items rather than bytes: 1 of 2 is 50 and 2 of 2 is 100, where
        // 100 of 300 bytes would give 33.
        assertEquals(listOf(50, 100), got.filter { it.hasExtra("uploadProgress") }.map { it.getIntExtra("uploadProgress", 0) })
        val post = server.posts().single()
        // Each posted item carries the object id the server gave its media, in upload order.
        assertEquals(server.media().keys.toList(), post.contents.mediaItems.map { it.remoteMedia.objectId })
        assertEquals(listOf(100, 200), server.media().values.map { it.data.size })
        val result = got.last().getSerializableExtra("resultPost") as UploadedPost
        assertEquals(post.contents.postId, result.contents.postId)
        assertEquals(result.contents.postId, app.getSharedPreferences("timeline_storage", 0).getString("lastPostId", null))
    }

    @Test
    fun pauseHoldsThePostUntilResume() {
        hold("r1")
        // Gives a held request the time it would need to post, so zero posts shows that the pause
        // holds it.
        Thread.sleep(200)
        assertEquals(0, server.posts().size)
        assertEquals(0, count("COMPLETED"))

        send("RESUME_POST_UPLOAD", "r1")
        waitFor { count("COMPLETED") == 1 }
        assertEquals(1, server.posts().size)
    }

    @Test
    fun failedUploadDropsQueuedWorkAndNotifies() {
        // Files over 50 bytes fail: r0 (1 byte) and r2 (2 bytes) fit, r1 (60 bytes) does not.
        server.setMaxFileSize(50)
        hold("r0")
        send("PUSH", "r1", model("r1", 60))
        send("PUSH", "r2", model("r2", 2))
        send("RESUME_POST_UPLOAD", "r0")
        waitFor { count("FAILED") == 1 && notifications().isNotEmpty() }

        val failed = got.single { it.action == P + "POST_UPLOAD_FAILED" }
        assertEquals(UploadStatus.FAILED_FILE_SIZE, (failed.getSerializableExtra("postUploadModel") as PostUploadModel).status)
        assertTrue(failed.getSerializableExtra("exception") is FileSizeException)
        val notification = notifications().single()
        assertEquals("Your post could not be uploaded.", shadowOf(notification).contentText)
        // Delete comes first and Retry second; the next test sends actions[1].
        assertEquals(listOf("Delete", "Retry"), notification.actions.map { it.title.toString() })

        send("PUSH", "r3", model("r3", 3))
        waitFor { count("COMPLETED", "r3") == 1 }
        // r0's one byte and r3's three bytes; r2, pushed behind the failing r1, never reaches the
        // server.
        assertEquals(listOf(listOf(1), listOf(3)), postedSizes())

        send("RESUME_POST_UPLOAD", "r1")
        // Checked without waiting, so the notification is already cancelled when the start command
        // returns.
        assertEquals(0, notifications().size)
    }

    @Test
    fun retryGoesFirstWithItsUploadedItemsAndDeleteCancels() {
        server.setMaxFileSize(50)
        send("PUSH", "r1", model("r1", 10, 100))
        // The failed request leaves a notification, and the service calls stopSelf with the first
        // start id.
        waitFor { notifications().isNotEmpty() && shadowOf(service.get()).stopSelfId == 1 }
        // Raised so that the retried 100-byte item now fits.
        server.setMaxFileSize(1000)
        hold("r0")
        send("PUSH", "r0", model("r0", 2))
        send("PUSH", "r2", model("r2", 3))
        // actions[1] is Retry; Robolectric only records the service start, so the recorded intent
        // is passed to send by hand.
        notifications().single().actions[1].actionIntent.send()
        send(shadowOf(app).nextStartedService)

        // Deletes r0 while it is held, and also the second r0 pushed behind it.
        send("DELETE", "r0")
        // The last broadcast of the work, so none is left to reach the next test's receiver
        waitFor { count("COMPLETED", "r2") == 1 }
        assertEquals(listOf(listOf(10, 100), listOf(3)), postedSizes())
        // The retry reuses obj1 from r1's first try; obj2 went to the held r0, whose post was
        // deleted, so the 100-byte item becomes obj3.
        assertEquals(listOf("obj1", "obj3"), server.posts()[0].contents.mediaItems.map { it.remoteMedia.objectId })
        assertEquals("r0", got.single { it.action == P + "POST_UPLOAD_DELETED" }.getStringExtra("requestId"))
    }

    @Test
    fun duplicatedPostCountsAsCompleted() {
        send("PUSH", "r1", model("r1", 1))
        waitFor { count("COMPLETED") == 1 }
        // The same requestId again: it counts as completed, but the server keeps one post and
        // lastPostId stays post1.
        send("PUSH", "r1", model("r1", 1))
        waitFor { count("COMPLETED") == 2 }
        assertNull(got.last().getSerializableExtra("resultPost"))
        assertEquals(1, server.posts().size)
        assertEquals("post1", app.getSharedPreferences("timeline_storage", 0).getString("lastPostId", null))

        // The next post gets a 500 from the server, so r2 fails and the COMPLETED count stays at
        // 2.
        server.failNextPost(500)
        send("PUSH", "r2", model("r2", 1))
        // The notification comes last; one left pending would show in the next test
        waitFor { count("FAILED") == 1 && notifications().isNotEmpty() }
        assertEquals(2, count("COMPLETED"))
    }

    @Test
    fun dispatchMediaItemsUploadsEachItemInOrder() {
        val items = model("r1", 5, 7).mediaItems
        runBlocking {
            service.get().dispatchMediaItems(items)
            // A null list is accepted and uploads nothing: the server still holds exactly the two
            // items.
            service.get().dispatchMediaItems(null)
        }
        // Ids follow upload order: the 5-byte item gets obj1 and the 7-byte item obj2.
        assertEquals(listOf("obj1", "obj2"), items.map { it.remoteMedia.objectId })
        assertEquals(listOf(5, 7), server.media().values.map { it.data.size })
    }
}
