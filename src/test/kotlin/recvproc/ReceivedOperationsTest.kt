/*
 * Tests how the dispatcher handles operations the server pushes: users registering, profile
 * changes, received messages, service-chat texts and payment events. Each test sets up TalkServer,
 * logs or causes operations, runs sync, and reads the results from FriendDao, the message
 * database, the local profile, notifications, the square database or the key-value store. Here
 * sync only runs the dispatcher and idles the main looper. setUp creates no chat, so tests that
 * need c1 create it themselves.
 */
package recvproc

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import app.chathistory.MessageDataManager
import app.chathistory.MessageDataManagerProvider
import app.database.DatabaseType
import app.database.SquareDatabaseFactory
import app.talk.processor.OperationDispatcher
import app.talk.thrift.ContentType
import java.io.File
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueDao
import jp.quatenex.line.androia.db.friend.Friend
import jp.quatenex.line.androia.db.friend.FriendDao
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.LocalProfile
import profileupdate.ProfileAttribute
import registry.ComponentRegistry
import servicechat.ServiceChatEntity
import talkserver.TalkServer
import talkservice.Message
import talkservice.Operation
import talkservice.OperationType
import talkservice.Profile

@RunWith(RobolectricTestRunner::class)
class ReceivedOperationsTest {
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

    /**
     * disabled becomes notificationDisabled, the flag that suppresses the notification while the
     * operation is still handled.
     */
    private fun log(type: OperationType, param1: String? = null, param2: String? = null, disabled: Boolean = false) =
        server.addOperation(Operation().apply { this.type = type; this.param1 = param1; this.param2 = param2; notificationDisabled = disabled })

    private fun sync() {
        runBlocking { ComponentRegistry.get(app, OperationDispatcher.KEY).sync() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * Reads the whole result into memory: one list per row and one string per column, with null
     * for NULL. Each row step calls moveToNext once before reading.
     */
    private fun rows(sql: String, vararg args: String): List<List<String?>> =
        (ComponentRegistry.get(app, MessageDataManagerProvider.INSTANCE) as MessageDataManager).db.rawQuery(sql, args).use { c ->
            List(c.count) { c.moveToNext(); List(c.columnCount) { c.getString(it) } }
        }

    @Test
    fun registeredUserOfTheAddressBookBecomesFriendWithChat() {
        // Carol registered before her number was in the address book: no operation for her.
        server.registerUser("carol", "Carol", "+81-2")
        server.putAddressBookEntry("+81-1")
        server.putAddressBookEntry("+81-2")
        // Bob registers while the server is unreachable, so the first sync cannot handle his
        // operation.
        server.setReachable(false)
        server.registerUser("bob", "Bob", "+81-1")
        // Eve's phone "+99" is not in the address book, so her operation adds no friend.
        log(OperationType.NOTIFIED_REGISTER_USER, "eve", "+99")
        sync()
        // Unreachable: the first operation stays unhandled.
        assertTrue(FriendDao.getAll(app).isEmpty())
        server.setReachable(true)
        sync()
        // The address book sync brings carol too; eve's phone is not in the address book.
        assertEquals(listOf(Friend("bob", "Bob"), Friend("carol", "Carol")), FriendDao.getAll(app))
        // Both bob and carol become friends, but only bob gets a chat row; one notification is
        // posted, naming Bob.
        assertEquals(listOf(listOf("bob")), rows("SELECT chat_id FROM chat"))
        assertEquals("Bob joined and is now your friend", shadowOf(notifications.single()).contentText)
    }

    @Test
    fun profileUpdatesReachTheLocalProfile() {
        val profile = ComponentRegistry.get(app, LocalProfile.KEY)
        server.putProfile(Profile("me", "alice2"))
        // param1 lists attributes, separated by commas. "PICTURE,ID" includes ID, so "alice2" is
        // copied, and the multi-profile names p1 and p2 are read in the same sync.
        log(OperationType.UPDATE_PROFILE, "PICTURE,ID")
        server.updateMultiProfile("p1", "Work")
        server.updateMultiProfile("p2", "Home")
        sync()
        assertEquals("alice2", profile.values[ProfileAttribute.ID])
        assertEquals(mapOf("p1" to "Work", "p2" to "Home"), profile.multiProfileNames)

        server.putProfile(Profile("me", "alice3"))
        // "PICTURE" alone leaves the local ID at "alice2" although the server now has "alice3".
        // The multi-profile names are still refreshed, and p1, updated to null, disappears.
        log(OperationType.UPDATE_PROFILE, "PICTURE")
        server.updateMultiProfile("p1", null)
        sync()
        assertEquals("alice2", profile.values[ProfileAttribute.ID])
        assertEquals(mapOf("p2" to "Home"), profile.multiProfileNames)
    }

    @Test
    fun receivedMessagesAreStoredOnceWithTheirContent() {
        server.createChat("c1", setOf("me", "friend"))
        val text = Message().apply { from = "friend"; to = "c1"; this.text = "hi" }
        server.sendMessage("ANDROID", 0, text)
        val image = server.sendMessage("ANDROID", 0, Message().apply { from = "friend"; to = "c1"; contentType = ContentType.IMAGE })
        server.putMessageContent(image.id, byteArrayOf(1, 2, 3))
        // param1 is the chat and param2 the server message id. Content type 0 is text and 1 is
        // image; the image's bytes are downloaded to the file named in path.
        log(OperationType.RECEIVE_MESSAGE, "c1", text.id)
        log(OperationType.RECEIVE_MESSAGE, "c1", image.id)
        sync()
        // Changing the sent object changes what the server returns for that id. Receiving the same
        // id again updates the existing row in place: two rows, the first holding "hi, edited".
        text.text = "hi, edited"
        log(OperationType.RECEIVE_MESSAGE, "c1", text.id)
        sync()
        val stored = rows("SELECT server_id, chat_id, content_type, text, path FROM message ORDER BY id")
        assertEquals(listOf(text.id, "c1", "0", "hi, edited", null), stored[0])
        assertEquals(listOf(image.id, "c1", "1", null), stored[1].take(4))
        assertEquals(2, stored.size)
        assertArrayEquals(byteArrayOf(1, 2, 3), File(stored[1][4]!!).readBytes())
        // The chat row for c1 is created locally once, even though three receive operations named
        // it.
        assertEquals(listOf(listOf("c1")), rows("SELECT chat_id FROM chat"))
    }

    @Test
    fun serviceChatNotificationTextIsStoredAndPosted() {
        server.putServiceChat("s1", "Weather")
        log(OperationType.UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT, "s1", "Rain today")
        sync()
        val posted = shadowOf(notifications.single())
        // The notification's title is the service chat's name and its text is param2.
        assertEquals("Weather", posted.contentTitle)
        assertEquals("Rain today", posted.contentText)

        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        // Disabled notifications still store the new text on the service chat entity in the square
        // database.
        log(OperationType.UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT, "s1", "Sunny", disabled = true)
        sync()
        assertTrue(notifications.isEmpty())
        assertEquals("Sunny", ServiceChatEntity.load(SquareDatabaseFactory.get(DatabaseType.SQUARE), "s1").notificationText)
    }

    @Test
    fun refusedOrThrowingOperationEndsAndTheNextOnesAreHandled() {
        // The server knows no service chat s9 (a refusal); the preview's message is not here (a throw).
        log(OperationType.UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT, "s9", "Rain today")
        server.createChat("c1", setOf("me", "friend"))
        // The preview update adds an operation for a message that has no local row.
        server.updateContentPreview(server.sendMessage("ANDROID", 0, Message().apply { from = "friend"; to = "c1" }).id, byteArrayOf(1))
        log(OperationType.NOTIFIED_PAYMENT_EVENT, "AUTHENTICATION", "sessionId=s1&expiresAt=99")
        sync()
        assertEquals("s1", GeneralKeyValueDao.getString(GeneralKey.PAYMENT_AUTHENTICATION_SESSION_ID, null))
        // The payment session is stored, and the last handled revision reaches 3, so the log
        // position moves past both failed operations.
        assertEquals(3L, GeneralKeyValueDao.getLong(GeneralKey.LAST_OPERATION_REVISION, 0L))
    }

    @Test
    fun paymentAuthenticationSessionIsKept() {
        // The AUTHENTICATION query string gives session id "s1" and expiry 99. The later CHARGE
        // event carries "s2" but does not replace them.
        log(OperationType.NOTIFIED_PAYMENT_EVENT, "AUTHENTICATION", "sessionId=s1&expiresAt=99")
        log(OperationType.NOTIFIED_PAYMENT_EVENT, "CHARGE", "sessionId=s2")
        sync()
        assertEquals("s1", GeneralKeyValueDao.getString(GeneralKey.PAYMENT_AUTHENTICATION_SESSION_ID, null))
        assertEquals(99L, GeneralKeyValueDao.getLong(GeneralKey.PAYMENT_AUTHENTICATION_SESSION_EXPIRY, 0L))
    }
}
