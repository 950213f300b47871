package operations

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import app.talk.operation.RegisterUserIdHandler
import app.talk.processor.OperationContext
import app.talk.processor.OperationDispatcher
import app.work.WorkManager
import jp.quatenex.line.androia.LineApplication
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
import processor.OperationProcessor
import profile.LocalProfile
import profileupdate.ProfileAttribute
import registry.ComponentRegistry
import talkserver.TalkServer
import talkservice.Operation
import talkservice.OperationType
import talkservice.Profile
import talkservice.ServerException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TalkOperationsTest {
    private lateinit var app: Application
    private lateinit var server: TalkServer

    @Before
    fun setUp() {
        TalkServer.reset()
        server = TalkServer.getInstance()
        app = RuntimeEnvironment.getApplication()
        server.putProfile(Profile("me", "alice"))
        server.setAccount("me")
    }

    private fun log(type: OperationType, param1: String? = null, param2: String? = null) =
        server.addOperation(Operation().apply { this.type = type; this.param1 = param1; this.param2 = param2 })

    private fun sync() = runBlocking { ComponentRegistry.get(app, OperationDispatcher.KEY).sync() }

    private fun idForceSyncWork(category: Int, action: Int) = WorkManager.getInstance(app).getUniqueWork("ForceSyncTaskWorker:$category:$action")

    @Test
    fun forceSyncEnqueuesUniqueWorkForKnownCategoryAndAction() {
        log(OperationType.NOTIFIED_FORCE_SYNC, "1", "0")
        log(OperationType.NOTIFIED_FORCE_SYNC, "99", "0")
        log(OperationType.NOTIFIED_FORCE_SYNC, "1", "7")
        log(OperationType.NOTIFIED_FORCE_SYNC, "1", "0")
        sync()
        val work = idForceSyncWork(1, 0)!!
        assertEquals(ForceSyncTaskWorker::class.java, work.workerClass)
        // KEEP: the later operation of the same category and action leaves the first request.
        assertEquals(mapOf<String, Any>("revision" to 1L, "category" to 1, "actionType" to 0), work.inputData)
        assertNull(idForceSyncWork(1, 7))
    }

    @Test
    fun friendRequestCountsAndNotifiesUnlessPrevented() {
        log(OperationType.NOTIFIED_FRIEND_REQUEST)
        sync()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val notification = manager.allNotifications.single()
        assertEquals(app.getString(jp.quatenex.line.androia.R.string.notified_friendRequests_user_noti_msg), shadowOf(notification).contentText)
        assertEquals(FriendRequestsListActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        assertEquals(1, GeneralKeyValueDao.getInt(GeneralKey.FRIEND_REQUESTS_NEW_FLAG, 0))
        assertTrue(GeneralKeyValueDao.getLong(GeneralKey.FRIEND_REQUESTS_NEW_RECEIVE_TIME, 0L) > 0)

        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        server.addOperation(Operation().apply { type = OperationType.NOTIFIED_FRIEND_REQUEST; notificationDisabled = true })
        sync()
        assertEquals(2, GeneralKeyValueDao.getInt(GeneralKey.FRIEND_REQUESTS_NEW_FLAG, 0))
        assertTrue(manager.allNotifications.isEmpty())
    }

    private fun nextOpenedUrl(): String? {
        BackgroundExecutors.background.submit {}.get()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedActivity?.dataString
    }

    @Test
    fun redirectOpensQueuesOrIgnoresUrl() {
        log(OperationType.NOTIFIED_REDIRECT, "app://au.example/desktop/login?s=1", "42")
        sync()
        assertEquals("app://au.example/desktop/login?s=1", nextOpenedUrl())

        log(OperationType.NOTIFIED_REDIRECT, "https://example.com/a")
        sync()
        assertEquals("https://example.com/a", nextOpenedUrl())

        val lineApp = LineApplication.from(app)
        lineApp.redirectDeferred.set(true)
        log(OperationType.NOTIFIED_REDIRECT, "https://example.com/b")
        sync()
        assertNull(nextOpenedUrl())
        assertEquals(listOf("https://example.com/b"), lineApp.pendingRedirectUrls)
        lineApp.redirectDeferred.set(false)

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
        log(OperationType.REGISTER_USERID)
        sync()
        assertEquals("alice", profile.values[ProfileAttribute.ID])

        var failure: Throwable? = null
        fun request(userId: String) {
            val done = CountDownLatch(1)
            val callback = object : SettingsProfileIDFragment.RegisterCallback {
                override fun onRegistered() = done.countDown()
                override fun onRegisterFailed(t: Throwable) { failure = t; done.countDown() }
            }
            runBlocking { ComponentRegistry.get(app, OperationDispatcher.KEY).request(RegisterUserIdHandler(profile, userId, callback)) }
            assertTrue(done.await(5, TimeUnit.SECONDS))
        }
        request("bob")
        assertNull(failure)
        assertEquals("bob", profile.values[ProfileAttribute.ID])
        assertEquals("bob", server.profile.userId)

        server.putProfile(Profile("other", "carol"))
        request("carol")
        assertTrue(failure is ServerException)
        assertEquals("bob", profile.values[ProfileAttribute.ID])
    }

    @Test
    fun userIdFailuresAreServerOrNetworkAndTheOperationIsRetried() {
        val handler = RegisterUserIdHandler(ComponentRegistry.get(app, LocalProfile.KEY))
        server.setAccount("nobody")
        val serverFailure = runBlocking { handler.process(OperationContext(), Operation()) } as OperationProcessor.Result.Failed
        assertEquals(OperationProcessor.Result.ErrorType.SERVER, serverFailure.errorType)
        server.setReachable(false)
        val networkFailure = runBlocking { handler.process(OperationContext(), Operation()) } as OperationProcessor.Result.Failed
        assertEquals(OperationProcessor.Result.ErrorType.NETWORK, networkFailure.errorType)
        server.setReachable(true)

        // A failed operation stays unhandled and is handled on the next run.
        log(OperationType.REGISTER_USERID)
        sync()
        assertNull(ComponentRegistry.get(app, LocalProfile.KEY).values[ProfileAttribute.ID])
        server.setAccount("me")
        sync()
        assertEquals("alice", ComponentRegistry.get(app, LocalProfile.KEY).values[ProfileAttribute.ID])
    }
}
