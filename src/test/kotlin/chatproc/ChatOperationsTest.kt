/*
 * Runs the operation dispatcher's sync against an in-memory TalkServer and checks what it writes
 * to the local chat and message tables. Each test logs operations on the server with log, calls
 * sync once, then reads rows back through chats and texts. setUp resets the server singleton and
 * creates the same state every time: two profiles, the signed-in account "me", and chat c1 with
 * both members. seedChat writes local rows directly, without the server, so the dispatcher has
 * existing chats to act on. Rows come back ordered by chat_id or message id, so the list
 * assertions depend on insertion order.
 */
package chatproc

import android.app.Application
import android.app.NotificationManager
import android.content.ContentValues
import app.chathistory.MessageDataManager
import app.chathistory.MessageDataManagerProvider
import app.talk.processor.OperationDispatcher
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import registry.ComponentRegistry
import talkserver.TalkServer
import talkservice.Operation
import talkservice.OperationType
import talkservice.Profile
import talkservice.ServerException

@RunWith(RobolectricTestRunner::class)
class ChatOperationsTest {
    private lateinit var app: Application
    private lateinit var server: TalkServer
    /**
     * Looks up the message data manager through the registry on every access, so it can only be
     * used after setUp has assigned app.
     */
    private val db get() = (ComponentRegistry.get(app, MessageDataManagerProvider.INSTANCE) as MessageDataManager).db

    @Before
    fun setUp() {
        // The reset must come before getInstance so that no chats, profiles or operations carry
        // over from an earlier test.
        TalkServer.reset()
        server = TalkServer.getInstance()
        app = RuntimeEnvironment.getApplication()
        server.putProfile(Profile("me", "alice"))
        server.putProfile(Profile("friend", "bob"))
        server.setAccount("me")
        server.createChat("c1", setOf("me", "friend"))
    }

    /**
     * Parameters that are not given stay null. Their meaning depends on the type: param1 is always
     * the chat id here, and param3 is the invitee for invites or the removal flag for
     * SEND_CHAT_REMOVED.
     */
    private fun log(type: OperationType, param1: String?, param2: String? = null, param3: String? = null) =
        server.addOperation(Operation().apply { this.type = type; this.param1 = param1; this.param2 = param2; this.param3 = param3 })

    /**
     * Blocks until the suspending sync has finished, so the queries that follow see everything it
     * wrote.
     */
    private fun sync() = runBlocking { ComponentRegistry.get(app, OperationDispatcher.KEY).sync() }

    /**
     * Moves the cursor once per list element and closes it through use, giving the ids sorted by
     * chat_id.
     */
    private fun chats() = db.query("chat", arrayOf("chat_id"), null, null, null, null, "chat_id").use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    private fun texts(chatId: String) = db.query("message", arrayOf("text"), "chat_id = ?", arrayOf(chatId), null, null, "id").use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    /**
     * The message's created_time decides whether it counts as later than a removal operation. The
     * default of 1 makes it earlier, and the chat-removed test passes Long.MAX_VALUE to make it
     * later.
     */
    private fun seedChat(chatId: String, createdTime: Long = 1L) {
        db.insert("chat", null, ContentValues().apply { put("chat_id", chatId) })
        db.insert("message", null, ContentValues().apply { put("chat_id", chatId); put("created_time", createdTime); put("text", "hi") })
    }

    @Test
    fun bgmChangeInsertsSystemMessageCreatingChatOnlyWhenServerHasIt() {
        // Only c1 exists on the server, so the notification for "unknown" produces neither a chat
        // row nor a message. The account's own change has no param3 and is worded with "You".
        log(OperationType.NOTIFIED_UPDATE_CHATROOMBGM, "c1", "Song", "bob")
        log(OperationType.NOTIFIED_UPDATE_CHATROOMBGM, "unknown", "Song", "bob")
        log(OperationType.UPDATE_CHATROOMBGM, "c1", "Tune")
        sync()
        assertEquals(listOf("c1"), chats())
        assertEquals(listOf("bob changed the background music to Song.", "You changed the background music to Tune."), texts("c1"))
        assertEquals(emptyList<String>(), texts("unknown"))
    }

    @Test
    fun inviteOfAccountMakesFakeChatNamingInviter() {
        // Only an invite whose param3 names the signed-in account "me" creates the local chat c2.
        // The invite to "someone" creates nothing.
        log(OperationType.NOTIFIED_INVITE_INTO_CHAT, "c2", "friend", "me")
        log(OperationType.NOTIFIED_INVITE_INTO_CHAT, "c3", "friend", "someone")
        sync()
        assertEquals(listOf("c2"), chats())
        assertEquals(listOf("bob invited you to the chat."), texts("c2"))
    }

    @Test
    fun acceptedInvitationInsertsJoinedMessageAndNotifies() {
        // c1 is seeded locally, so the joined message follows "hi". "elsewhere" has no local row
        // and gets no chat, no message and no notification, which single() below checks.
        seedChat("c1")
        log(OperationType.NOTIFIED_ACCEPT_CHAT_INVITATION, "c1", "friend")
        log(OperationType.NOTIFIED_ACCEPT_CHAT_INVITATION, "elsewhere", "friend")
        sync()
        assertEquals(listOf("hi", "bob joined the chat."), texts("c1"))
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("bob joined the chat.", shadowOf(notification).contentText)
        assertEquals(listOf("c1"), chats())
    }

    @Test
    fun chatRemovedDeletesChatOnlyWhenOperationSaysSoAndNothingCameAfter() {
        seedChat("gone")
        seedChat("hidden")
        seedChat("newer", createdTime = Long.MAX_VALUE)
        // "gone" carries param3 "1" and is deleted together with its messages. "hidden" has no
        // param3 and stays. "newer" stays because its message is later than the operation.
        log(OperationType.SEND_CHAT_REMOVED, "gone", param3 = "1")
        log(OperationType.SEND_CHAT_REMOVED, "hidden")
        log(OperationType.SEND_CHAT_REMOVED, "newer", param3 = "1")
        sync()
        assertEquals(listOf("hidden", "newer"), chats())
        assertEquals(emptyList<String>(), texts("gone"))
    }

    @Test
    fun leaveRoomLeavesOnServerAndDeletesLocallyAlsoWhenAlreadyLeft() {
        seedChat("c1")
        seedChat("left")
        // c1 is a server chat the account belongs to, while "left" exists only locally. Both are
        // deleted, and the server afterwards refuses member lookups for c1.
        log(OperationType.LEAVE_ROOM, "c1")
        log(OperationType.LEAVE_ROOM, "left")
        sync()
        assertEquals(emptyList<String>(), chats())
        assertEquals(emptyList<String>(), texts("c1"))
        assertThrows(ServerException::class.java) { server.getJoinedChatMembers("c1") }
    }
}
