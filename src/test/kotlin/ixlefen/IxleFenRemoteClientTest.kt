package ixlefen

import ixlefen.continuation.IxleFenRemoteClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import registry.ComponentRegistry
import voiceroom.VoiceRoomServer
import voiceroom.VoiceRoomServer.Role

@Suppress("UNCHECKED_CAST")
@RunWith(RobolectricTestRunner::class)
class IxleFenRemoteClientTest {
    private lateinit var server: VoiceRoomServer
    private lateinit var client: IxleFenRemoteClient

    @Before
    fun setUp() {
        VoiceRoomServer.reset()
        server = VoiceRoomServer.getInstance()
        server.signIn("me")
        server.addSquareChat("square", "chat", "Night talk", "me", "bob", "carol")
        client = ComponentRegistry.get(RuntimeEnvironment.getApplication(), IxleFenRemoteClient.KEY)
    }

    private inline fun fails(call: () -> Any?) = runCatching(call).isFailure

    private suspend fun events(subscription: String, after: Long) =
        (client.fetchIxleFenEvents("chat", subscription, after) as List<VoiceRoomServer.Event>)
            .map { "${it.revision} ${it.type} ${it.mid} ${it.role}" }

    @Test
    fun joiningAndLeaving() = runBlocking<Unit> {
        val square = client.getSquareInfoByChatMid("chat") as VoiceRoomServer.SquareInfo
        assertEquals("square Night talk", "${square.squareMid} ${square.name}")
        assertTrue(fails { client.getSquareInfoByChatMid("other") })
        assertTrue(fails { client.joinIxleFen("chat", false, 0) })

        val subscription = client.joinIxleFen("chat", true, 0) as String
        server.enter("chat", "bob", Role.LISTENER)
        assertEquals(listOf("1 JOINED me HOST", "2 JOINED bob LISTENER"), events(subscription, 0))
        assertEquals(listOf("2 JOINED bob LISTENER"), events(subscription, 1))

        client.removeIxleFenSubscription(subscription)
        assertTrue(fails { client.fetchIxleFenEvents("chat", subscription, 0) })
        // The host left, which closed the room: it opens again for a new host.
        val again = client.joinIxleFen("chat", true, 0) as String
        assertEquals(listOf("3 LEFT me HOST", "4 CLOSED me null", "5 JOINED me HOST"), events(again, 2))
    }

    @Test
    fun speaking() = runBlocking<Unit> {
        val subscription = client.joinIxleFen("chat", true, 1) as String
        server.enter("chat", "bob", Role.LISTENER)
        server.enter("chat", "carol", Role.LISTENER)
        listOf("bob", "carol", "dan").forEach { server.requestToSpeak("chat", it) }

        client.inviteToSpeak("chat", "bob")
        client.rejectToSpeak("chat", "carol")
        assertTrue(fails { client.rejectSpeakers("chat", listOf("bob", "dan")) })
        client.rejectSpeakers("chat", listOf("dan"))
        client.inviteToChangeRole("chat", "carol", Role.SPEAKER)
        client.inviteToListen("chat", "erin")
        assertTrue(fails { client.inviteToChangeRole("chat", "bob", Role.HOST) })
        assertEquals(
            listOf("7 INVITED bob SPEAKER", "8 REJECTED_TO_SPEAK carol null", "9 REJECTED_TO_SPEAK dan null",
                "10 INVITED carol SPEAKER", "11 INVITED erin LISTENER"),
            events(subscription, 6),
        )

        // Bob takes the invitation by joining again (a speaker may not invite); the room holds one
        // speaker, so Carol cannot.
        server.signIn("bob")
        client.joinIxleFen("chat", false, 0) as String
        assertTrue(fails { client.inviteToSpeak("chat", "carol") })
        server.signIn("carol")
        assertTrue(fails { client.joinIxleFen("chat", false, 0) })
        server.requestToSpeak("chat", "carol")
        client.cancelToSpeak("chat")
        assertTrue(fails { client.cancelToSpeak("chat") })

        server.signIn("me")
        val ticket = client.getIxleFenInvitationTicket("chat", "zed") as String
        server.signIn("zed")
        assertEquals(listOf("me", "bob"), client.getIxleFenSpeakersForNonMember("chat", ticket) as List<String>)
    }

    @Test
    fun moderationAndInvitations() = runBlocking<Unit> {
        client.joinIxleFen("chat", true, 0) as String
        server.enter("chat", "bob", Role.SPEAKER)
        server.enter("chat", "stranger", Role.LISTENER)
        server.enter("chat", "guest", Role.SPEAKER)

        server.signIn("bob")
        assertTrue(fails { client.kickOut("chat", "stranger") })
        assertTrue(fails { client.kicOutNonMembers("chat") })
        server.signIn("me")
        assertEquals(listOf("stranger", "guest"), client.kicOutNonMembers("chat") as List<String>)
        client.kickOut("chat", "bob")
        assertTrue(fails { client.kickOut("chat", "bob") })

        // A ticket for Zed lets no one else in; the link's ticket lets anyone.
        val ticket = client.getIxleFenInvitationTicket("chat", "zed") as String
        val url = client.getIxleFenInvitationUrl("chat") as String
        server.signIn("yan")
        assertTrue(fails { client.getIxleFenSpeakersForNonMember("chat", ticket) })
        assertEquals(listOf("me"), client.getIxleFenSpeakersForNonMember("chat", url.substringAfterLast('/')) as List<String>)
        // Bob, kicked out, hands out no links.
        server.signIn("bob")
        assertTrue(fails { client.getIxleFenInvitationUrl("chat") })
    }
}
