/*
 * Tests the send processors end to end. A processor goes through the dispatcher's request, and the
 * operations it causes are then handled by sync. Rows are read back with lastRow and compared with
 * the messages the Talk or Square server recorded. setUp resets both servers, puts profiles for
 * "me" and "bob", and creates chat c1.
 */
package sendproc

import android.app.Application
import android.content.ContentValues
import app.chatdata.ChatDaos
import app.chathistory.MessageDataManager
import app.chathistory.MessageDataManagerProvider
import app.talk.operation.RestoreCombinationStickerIdUseCase
import app.talk.operation.SendContentProcessor
import app.talk.operation.SendMessageProcessor
import app.talk.processor.OperationDispatcher
import app.talk.thrift.ContentType
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import processor.RequestOperationProcessor
import registry.ComponentRegistry
import squareserver.SquareServer
import sticker.CombinationSticker
import talkserver.TalkServer
import talkservice.Message
import talkservice.Profile

@RunWith(RobolectricTestRunner::class)
class SendProcessorsTest {
    private lateinit var app: Application
    private lateinit var server: TalkServer
    private val messages get() = ComponentRegistry.get(app, MessageDataManagerProvider.INSTANCE) as MessageDataManager

    @Before
    fun setUp() {
        TalkServer.reset()
        SquareServer.reset()
        server = TalkServer.getInstance()
        app = RuntimeEnvironment.getApplication()
        server.putProfile(Profile("me", "alice"))
        server.putProfile(Profile("bob", "bob"))
        server.setAccount("me")
        server.createChat("c1", setOf("me", "friend"))
    }

    /**
     * from is never set; the server records the account "me" as sender, as the first test checks.
     * A layout is stored under CombinationSticker.LAYOUT only when one is given.
     */
    private fun message(to: String, text: String? = null, type: ContentType = ContentType.NONE, layout: String? = null) = Message().apply {
        this.to = to; this.text = text; contentType = type
        layout?.let { contentMetadata[CombinationSticker.LAYOUT] = it }
    }

    /** The user's send: the request goes through the dispatcher, which then handles the operations it caused. */
    private fun send(processor: RequestOperationProcessor) = runBlocking {
        val dispatcher = ComponentRegistry.get(app, OperationDispatcher.KEY)
        dispatcher.request(processor)
        dispatcher.sync()
    }

    private fun sendMessage(message: Message) = send(SendMessageProcessor(app, messages, message))

    /** chat_id, content_type, text, server_id, send_status of the last stored message. */
    private fun lastRow(): List<String?> =
        messages.db.rawQuery("SELECT chat_id, content_type, text, server_id, send_status FROM message ORDER BY id DESC LIMIT 1", null)
            .use { c -> c.moveToFirst(); (0..4).map { c.getString(it) } }

    @Test
    fun sentMessageIsStoredSentAndMarkedSent() {
        sendMessage(message("c1", "hi"))
        val row = lastRow()
        // row[3] is used on both sides, so any server id passes here; that id is then used to
        // fetch the server's copy.
        assertEquals(listOf("c1", "0", "hi", row[3], "SENT"), row)
        assertEquals("hi", server.getMessage(row[3]).text)
        assertEquals("me", server.getMessage(row[3]).from)

        // A first message to a user makes the chat, here and on the server.
        sendMessage(message("bob", "yo"))
        assertTrue(ChatDaos.get(app).chatDao.exists("bob"))
        assertEquals(listOf("bob", "0", "yo"), lastRow().take(3))
        assertEquals("yo", server.getMessage(lastRow()[3]).text)

        // A square chat's message goes to the square server, from the account's member there.
        messages.db.insert("square_chat", null, ContentValues().apply { put("chat_id", "s1") })
        SquareServer.getInstance().joinSquareChat("s1", "m1")
        sendMessage(message("s1", "sq"))
        val sent = SquareServer.getInstance().getSquareMessages("s1").single()
        assertEquals("m1" to "sq", sent.from to sent.text)
        assertEquals(listOf("s1", "0", "sq", "s1:1", "SENT"), lastRow())

        // A message the server refuses stays unsent.
        server.createChat("c2", setOf("friend"))
        sendMessage(message("c2", "no"))
        assertEquals(listOf("c2", "0", "no", null, "FAILED"), lastRow())
    }

    @Test
    fun combinationStickerIsSentWithItsRestoredId() {
        // The layouts "1:10,1:11", then "2:20", then "1:10,1:11" again get ids "1", "2" and "1",
        // so the repeated layout reuses its id. The server ids "1" to "3" follow the send order,
        // since setUp sent nothing.
        sendMessage(message("c1", layout = "1:10,1:11"))
        sendMessage(message("c1", layout = "2:20"))
        sendMessage(message("c1", layout = "1:10,1:11"))
        val ids = (1..3).map { server.getMessage(it.toString()).contentMetadata[CombinationSticker.ID] }
        assertEquals(listOf("1", "2", "1"), ids)

        // The id kept on this device serves while the server is out of reach; a refresh then fails.
        server.setReachable(false)
        val useCase = RestoreCombinationStickerIdUseCase(app)
        fun execute(refresh: Boolean) = runBlocking {
            // execute receives the raw continuation. Its return value is either the result itself
            // or a value wrapped in Result, which the next line unwraps.
            val outcome = suspendCoroutineUninterceptedOrReturn<Any?> { useCase.execute(CombinationSticker("2:20"), it, refresh) }
            // the id, or null for kotlin's failure record
            ((outcome as? Result<*>)?.getOrNull() ?: outcome) as? Long
        }
        // The locally kept id 2 serves without a refresh; with refresh set and the server
        // unreachable, the call yields no id.
        assertEquals(2L, execute(false))
        assertNull(execute(true))
    }

    @Test
    fun sentContentIsStoredAndMarkedSent() {
        // An IMAGE send stores content type 1 with no text and is marked SENT.
        send(SendContentProcessor(messages, message("c1", type = ContentType.IMAGE)))
        val row = lastRow()
        assertEquals(listOf("c1", "1", null, row[3], "SENT"), row)
        assertEquals(ContentType.IMAGE, server.getMessage(row[3]).contentType)

        // Only the content types of CONTENT_TYPES are sent this way.
        send(SendContentProcessor(messages, message("c1", "text")))
        // A text message of type NONE stores no row, so the last row is still the image.
        assertEquals(row, lastRow())
    }
}
