/*
 * Tests the operation dispatcher against the in-process TalkServer. Each test puts operations in
 * the server's log with log or addOperation, then runs sync and asserts on what the handlers left
 * behind: work requests, notifications, started activities, profile values, message rows and
 * toasts. setUp resets the server singleton first, so every test starts with account "me" (user id
 * "alice") and chat c1 holding "me" and "friend". Local message rows are written straight into the
 * message table through MessageDataManager's database and read back one column at a time, so no
 * send path is needed to set up a row.
 */
package operations

import android.app.Application
import android.app.NotificationManager
import android.content.ContentValues
import android.os.Looper
import app.chathistory.MessageDataManager
import app.chathistory.MessageDataManagerProvider
import app.protocol.MessageContentType
import app.talk.operation.RegisterUserIdHandler
import app.talk.operation.SendingMessageRegistry
import app.talk.processor.OperationContext
import app.talk.processor.OperationDispatcher
import app.talk.thrift.ContentType
import app.talk.thrift.ErrorCode
import app.work.WorkManager
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import jp.quatenex.line.androia.LineApplication
import jp.quatenex.line.androia.R
import jp.quatenex.line.androia.activity.friendrequest.FriendRequestsListActivity
import jp.quatenex.line.androia.activity.setting.fragment.SettingsProfileIDFragment
import jp.quatenex.line.androia.bo.task.ForceSyncTaskWorker
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueDao
import jp.quatenex.line.androia.util.BackgroundExecutors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import processor.OperationProcessor
import profile.LocalProfile
import profileupdate.ProfileAttribute
import registry.ComponentRegistry
import talkserver.TalkServer
import talkservice.Message
import talkservice.Operation
import talkservice.OperationType
import talkservice.Profile
import talkservice.ServerException

@RunWith(RobolectricTestRunner::class)
class TalkOperationsTest {
    private lateinit var app: Application
    private lateinit var server: TalkServer

    @Before
    fun setUp() {
        // Resetting before getInstance gives every test an empty server, so operations and
        // profiles from an earlier test never reach this one's sync.
        TalkServer.reset()
        server = TalkServer.getInstance()
        app = RuntimeEnvironment.getApplication()
        server.putProfile(Profile("me", "alice"))
        server.setAccount("me")
        server.createChat("c1", setOf("me", "friend"))
    }

    /**
     * Only type and the two params are set; everything else keeps Operation's defaults. The first
     * operation added after the reset carries revision 1, as the force-sync test's expected input
     * data shows.
     */
    private fun log(type: OperationType, param1: String? = null, param2: String? = null) =
        server.addOperation(Operation().apply { this.type = type; this.param1 = param1; this.param2 = param2 })

    /**
     * The steps run in this order so that every effect has landed before a test asserts: the
     * dispatcher's sync returns first, then the helper blocks until an empty task submitted to the
     * background executor has run, and the main looper is idled last so posted notifications,
     * toasts and activity starts are visible.
     */
    private fun sync() {
        runBlocking { ComponentRegistry.get(app, OperationDispatcher.KEY).sync() }
        BackgroundExecutors.background.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Looked up again on each read; the cast is what exposes db for direct inserts and queries.
     */
    private val messages get() = ComponentRegistry.get(app, MessageDataManagerProvider.INSTANCE) as MessageDataManager

    /**
     * Unique work is keyed as "ForceSyncTaskWorker:<category>:<action>", so (1, 0) looks up
     * "ForceSyncTaskWorker:1:0"; null means nothing was enqueued under that name.
     */
    private fun idForceSyncWork(category: Int, action: Int) = WorkManager.getInstance(app).getUniqueWork("ForceSyncTaskWorker:$category:$action")

    @Test
    fun forceSyncEnqueuesUniqueWorkForKnownCategoryAndAction() {
        // Four operations: (1, 0) is enqueued; category 99 and action 7 get no work; the repeated
        // (1, 0) finds the existing request and leaves it, so the input data still holds revision
        // 1.
        log(OperationType.NOTIFIED_FORCE_SYNC, "1", "0")
        log(OperationType.NOTIFIED_FORCE_SYNC, "99", "0")
        log(OperationType.NOTIFIED_FORCE_SYNC, "1", "7")
        log(OperationType.NOTIFIED_FORCE_SYNC, "1", "0")
        sync()
        // The !! makes the test fail right here if no work was enqueued for (1, 0).
        val work = idForceSyncWork(1, 0)!!
        assertEquals(ForceSyncTaskWorker::class.java, work.workerClass)
        // KEEP: the later operation of the same category and action leaves the first request.
        assertEquals(mapOf<String, Any>("revision" to 1L, "category" to 1, "actionType" to 0), work.inputData)
        assertNull(idForceSyncWork(1, 7))
    }

    @Test
    fun friendRequestCountsAndNotifiesUnlessPrevented() {
        // A friend-request operation posts one notification with the friend-request text, whose
        // content intent starts FriendRequestsListActivity; it also sets the new-request flag to 1
        // and stores a receive time.
        log(OperationType.NOTIFIED_FRIEND_REQUEST)
        sync()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val notification = manager.allNotifications.single()
        assertEquals(app.getString(jp.quatenex.line.androia.R.string.notified_friendRequests_user_noti_msg), shadowOf(notification).contentText)
        assertEquals(FriendRequestsListActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        assertEquals(1, GeneralKeyValueDao.getInt(GeneralKey.FRIEND_REQUESTS_NEW_FLAG, 0))
        assertTrue(GeneralKeyValueDao.getLong(GeneralKey.FRIEND_REQUESTS_NEW_RECEIVE_TIME, 0L) > 0)

        // Clearing the notifications first means the emptiness check below sees only what the
        // second operation posted.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        // With notificationDisabled set, the counter still rises from 1 to 2, but nothing is
        // posted.
        server.addOperation(Operation().apply { type = OperationType.NOTIFIED_FRIEND_REQUEST; notificationDisabled = true })
        sync()
        assertEquals(2, GeneralKeyValueDao.getInt(GeneralKey.FRIEND_REQUESTS_NEW_FLAG, 0))
        assertTrue(manager.allNotifications.isEmpty())
    }

    /**
     * Takes the next activity start off the shadow's queue, so each call consumes one start; null
     * when none is queued.
     */
    private fun nextOpenedUrl(): String? = shadowOf(app).nextStartedActivity?.dataString

    @Test
    fun redirectOpensQueuesOrIgnoresUrl() {
        // An app-scheme URL with a second parameter and a plain https URL are both started as
        // activities whose data is the URL.
        log(OperationType.NOTIFIED_REDIRECT, "app://au.example/desktop/login?s=1", "42")
        sync()
        assertEquals("app://au.example/desktop/login?s=1", nextOpenedUrl())

        log(OperationType.NOTIFIED_REDIRECT, "https://example.com/a")
        sync()
        assertEquals("https://example.com/a", nextOpenedUrl())

        val lineApp = LineApplication.from(app)
        // While redirectDeferred is true, the URL goes into pendingRedirectUrls instead of being
        // started.
        lineApp.redirectDeferred.set(true)
        log(OperationType.NOTIFIED_REDIRECT, "https://example.com/b")
        sync()
        assertNull(nextOpenedUrl())
        assertEquals(listOf("https://example.com/b"), lineApp.pendingRedirectUrls)
        // Turned back off so later redirects are not queued.
        lineApp.redirectDeferred.set(false)

        // These server changes take effect at once, while the two operations wait in the log until
        // the single sync below; neither URL is opened.
        server.setAccountRestricted(true)
        log(OperationType.NOTIFIED_REDIRECT, "https://example.com/c")
        server.setAccountRestricted(false)
        server.setAccount("nobody")
        log(OperationType.NOTIFIED_REDIRECT, "app://au.example/desktop/login?s=2")
        // Each is handled against the account as it is when the dispatcher runs.
        sync()
        assertNull(nextOpenedUrl())
    }

    @Test
    fun userIdReachesTheProfileFromOperationAndRequest() {
        val profile = ComponentRegistry.get(app, LocalProfile.KEY)
        // A REGISTER_USERID operation with no params copies the server profile's user id ("alice"
        // from setUp) into the local profile's ID.
        log(OperationType.REGISTER_USERID)
        sync()
        assertEquals("alice", profile.values[ProfileAttribute.ID])

        // Kept outside request and written only in onRegisterFailed, so after the "bob" request it
        // is still null and after "carol" it holds that call's error.
        var failure: Throwable? = null
        // Sends a user-initiated registration through the dispatcher, then waits up to 5 seconds
        // for either callback; if neither fires, await returns false and the test fails.
        fun request(userId: String) {
            val done = CountDownLatch(1)
            val callback = object : SettingsProfileIDFragment.RegisterCallback {
                override fun onRegistered() = done.countDown()
                override fun onRegisterFailed(t: Throwable) { failure = t; done.countDown() }
            }
            runBlocking { ComponentRegistry.get(app, OperationDispatcher.KEY).request(RegisterUserIdHandler(profile, userId, callback)) }
            assertTrue(done.await(5, TimeUnit.SECONDS))
        }
        // Success updates both sides: the local profile's ID and the server profile's userId
        // become "bob".
        request("bob")
        assertNull(failure)
        assertEquals("bob", profile.values[ProfileAttribute.ID])
        assertEquals("bob", server.profile.userId)

        // Profile "other" already has user id "carol", so the request is refused with a
        // ServerException and the local ID stays "bob".
        server.putProfile(Profile("other", "carol"))
        request("carol")
        assertTrue(failure is ServerException)
        assertEquals("bob", profile.values[ProfileAttribute.ID])
    }

    @Test
    fun userIdFailuresAreServerOrNetworkAndTheOperationIsRetried() {
        val handler = RegisterUserIdHandler(ComponentRegistry.get(app, LocalProfile.KEY))
        server.setAccount("nobody")
        // process is called directly with a fresh context and an empty operation, bypassing the
        // dispatcher. Account "nobody" has no profile on the server, so the result is a SERVER
        // failure.
        val serverFailure = runBlocking { handler.process(OperationContext(), Operation()) } as OperationProcessor.Result.Failed
        assertEquals(OperationProcessor.Result.ErrorType.SERVER, serverFailure.errorType)
        // The account is still "nobody", yet once the server is unreachable the result is NETWORK.
        server.setReachable(false)
        val networkFailure = runBlocking { handler.process(OperationContext(), Operation()) } as OperationProcessor.Result.Failed
        assertEquals(OperationProcessor.Result.ErrorType.NETWORK, networkFailure.errorType)

        // An operation the server could not be reached for stays unhandled; it is handled once the server is back.
        server.setAccount("me")
        // The account is back but the server is still unreachable, so the first sync leaves ID
        // null; the second sync, after setReachable(true), fills in "alice".
        log(OperationType.REGISTER_USERID)
        sync()
        assertNull(ComponentRegistry.get(app, LocalProfile.KEY).values[ProfileAttribute.ID])
        server.setReachable(true)
        sync()
        assertEquals("alice", ComponentRegistry.get(app, LocalProfile.KEY).values[ProfileAttribute.ID])
    }

    /**
     * The row always belongs to chat c1. It returns the new row id from SQLiteDatabase.insert;
     * null serverId or metadata are stored as NULL.
     */
    private fun storeLocal(type: MessageContentType, serverId: String? = null, metadata: String? = null): Long =
        messages.db.insert("message", null, ContentValues().apply {
            put("chat_id", "c1"); put("content_type", type.value); put("server_id", serverId); put("metadata", metadata)
        })

    /**
     * The column name is pasted into the SQL and the id is bound. getString returns null for a
     * NULL column, which the tests use to check that a handler left a field unset.
     */
    private fun column(id: Long, column: String): String? =
        messages.db.rawQuery("SELECT $column FROM message WHERE id = ?", arrayOf(id.toString())).use { it.moveToFirst(); it.getString(0) }

    /** A local message this device is sending under the request sequence number. */
    private fun sending(reqSeq: Int, type: MessageContentType, metadata: String? = null): Long {
        // The row is registered under reqSeq, linked to its local id, and its sendLatch is
        // released, so a later FAILED_SEND_MESSAGE with that reqSeq finds this row.
        val id = storeLocal(type, metadata = metadata)
        SendingMessageRegistry.getInstance().register(reqSeq).apply { onLocalMessageCreated(id); sendLatch.countDown() }
        return id
    }

    /**
     * param1 is the name of the app that sent, and param2 is the error code's numeric value as a
     * string, as the handler reads them.
     */
    private fun failed(reqSeq: Int, app: String, code: ErrorCode) = server.addOperation(Operation().apply {
        type = OperationType.FAILED_SEND_MESSAGE; this.reqSeq = reqSeq; param1 = app; param2 = code.value.toString()
    })

    @Test
    fun failedSendMarksTheMessageAndHandlesAnExpiredSticker() {
        val stickerMetadata = """{"STICKER_PACKAGE_ID":7,"STICKER_PACKAGE_VERSION":2}"""
        // The local row names package 7, version 2, and the server message below names package id
        // "7", so both refer to the same sticker package.
        val sticker = sending(1, MessageContentType.STICKER, stickerMetadata)
        // runCatching swallows whatever sendMessage throws. The dispatcher's handling of that
        // refused send then marks the row FAILED, shows the expired-sticker toast and removes
        // reqSeq 1 from the registry.
        runCatching {
            server.sendMessage("ANDROID", 1, Message().apply {
                from = "me"; to = "c1"; contentType = ContentType.STICKER; contentMetadata[Message.STICKER_PACKAGE_ID] = "7"
            })
        }
        sync()
        assertEquals("FAILED", column(sticker, "send_status"))
        assertEquals(app.getString(R.string.chathistory_eskdialog_sticker_expired), ShadowToast.getTextOfLatestToast())
        assertNull(SendingMessageRegistry.getInstance().get(1))

        // Three failures with the same error code: the text from this app becomes RESENDABLE; the
        // sticker from the already expired package becomes FAILED; the row whose failure names
        // "IOS" keeps a NULL status.
        val text = sending(2, MessageContentType.TEXT)
        val sameSticker = sending(3, MessageContentType.STICKER, stickerMetadata)
        val otherDevice = sending(4, MessageContentType.TEXT)
        failed(2, "ANDROID", ErrorCode.INTERNAL_ERROR)
        failed(3, "ANDROID", ErrorCode.INTERNAL_ERROR)
        failed(4, "IOS", ErrorCode.INTERNAL_ERROR)
        sync()
        assertEquals("RESENDABLE", column(text, "send_status"))
        // The package is expired now, so its stickers are not sent again.
        assertEquals("FAILED", column(sameSticker, "send_status"))
        assertNull(column(otherDevice, "send_status"))
        // Only one toast in total, so the second failure for the expired package shows no new one.
        assertEquals(1, ShadowToast.shownToastCount())
    }

    private fun jpeg(width: Int, height: Int, orientation: Int): ByteArray {
        // A blank RGB image of the given size, encoded as JPEG by ImageIO into memory.
        val image = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
        // An APP1 segment holding an EXIF IFD with the one Orientation entry, after the SOI marker.
        val exif = byteArrayOf(0xFF.toByte(), 0xE1.toByte(), 0, 34, 'E'.code.toByte(), 'x'.code.toByte(), 'i'.code.toByte(), 'f'.code.toByte(), 0, 0,
            'M'.code.toByte(), 'M'.code.toByte(), 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, orientation.toByte(), 0, 0, 0, 0, 0, 0)
        // The first two bytes stay in front of the inserted segment, and the rest of the encoder's
        // output follows it unchanged.
        return image.copyOfRange(0, 2) + exif + image.copyOfRange(2, image.size)
    }

    private fun receivedVideo(): Pair<String, Long> {
        // Returns the server message id paired with the local row id that points at it through
        // server_id.
        val id = server.sendMessage("ANDROID", 0, Message().apply { from = "friend"; to = "c1"; contentType = ContentType.VIDEO }).id
        return id to storeLocal(MessageContentType.VIDEO, serverId = id)
    }

    @Test
    fun contentPreviewReloadsTheVideoPreviewAndStoresSizeAndRevision() {
        val (rotatedId, rotated) = receivedVideo()
        val (uprightId, upright) = receivedVideo()
        // Three videos: one with orientation 6, one with orientation 1, and one with orientation 8
        // that has no cached preview file. A text message also gets a cached file.
        val (uncachedId, uncached) = receivedVideo()
        val textId = server.sendMessage("ANDROID", 0, Message().apply { from = "friend"; to = "c1" }).id
        val text = storeLocal(MessageContentType.TEXT, serverId = textId)
        val cache = File(app.cacheDir, "content_preview").apply { mkdirs() }
        // Cached previews are named c1_<local row id> under cacheDir/content_preview; rows without
        // such a file count as not cached.
        for (row in listOf(rotated, upright, text)) File(cache, "c1_$row").writeText("old preview")

        // The four updates are revisions 1 to 4 in this order, all on 40x20 images, as the
        // metadata assertions for revisions 1 and 3 show.
        server.updateContentPreview(rotatedId, jpeg(40, 20, 6))
        server.updateContentPreview(uprightId, jpeg(40, 20, 1))
        server.updateContentPreview(uncachedId, jpeg(40, 20, 8))
        server.updateContentPreview(textId, jpeg(40, 20, 6))
        sync()

        // Orientation 6 stores width 20 and height 40, swapped from the image, while orientation 1
        // keeps 40 by 20. The uncached video gets no size but still records its revision 3, and
        // the text row gets nothing.
        assertEquals(listOf("20", "40"), listOf(column(rotated, "image_width"), column(rotated, "image_height")))
        assertEquals(listOf("40", "20"), listOf(column(upright, "image_width"), column(upright, "image_height")))
        assertNull(column(uncached, "image_width"))
        assertEquals("""{"VIDEO_THUMBNAIL_SERVER_OPERATION_REVISION":1}""", column(rotated, "metadata"))
        assertEquals("""{"VIDEO_THUMBNAIL_SERVER_OPERATION_REVISION":3}""", column(uncached, "metadata"))
        assertNull(column(text, "metadata"))
        val broadcasts = shadowOf(app).broadcastIntents.filter { it.action == "jp.quatenex.line.androia.common.NOTIFIED_UPDATE_CONTENT_PREVIEW" }
        // Four previews were updated, but three broadcasts are sent, each carrying chatId c1.
        assertEquals(listOf("c1", "c1", "c1"), broadcasts.map { it.getStringExtra("chatId") })
    }
}
