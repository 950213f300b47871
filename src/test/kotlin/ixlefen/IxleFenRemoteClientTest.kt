/*
 * Drives IxleFenRemoteClient against the in-memory VoiceRoomServer singleton, using the square
 * chat "chat". setUp resets the server, signs in "me", and creates a square whose members are me,
 * bob and carol. server.signIn switches whose identity the following client calls act as. Every
 * call is unwrapped with answer or checked with refused. events formats a subscription's event log
 * as "revision type mid role" strings, so each assertion pins down an exact event sequence.
 */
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

/**
 * Needed for the casts to Result inside answer and refused.
 */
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

    // Each call's outcome is a kotlin.Result: the server's answer, or its refusal (never thrown).
    private fun <T> Any?.answer() = (this as Result<T>).getOrThrow()
    /**
     * True only for the server's refusal. Other failures, such as NoSuchElementException for an
     * unknown chat, give false.
     */
    private fun Any?.refused() = (this as Result<*>).exceptionOrNull() is VoiceRoomServer.RefusedException

    /**
     * The log holds only events with a revision above after: reading after 1 drops revision 1.
     */
    private suspend fun events(subscription: String, after: Long) =
        client.fetchIxleFenEvents("chat", subscription, after).answer<List<VoiceRoomServer.Event>>()
            .map { "${it.revision} ${it.type} ${it.mid} ${it.role}" }

    @Test
    fun joiningAndLeaving() = runBlocking<Unit> {
        val square = client.getSquareInfoByChatMid("chat").answer<VoiceRoomServer.SquareInfo>()
        assertEquals("square Night talk", "${square.squareMid} ${square.name}")
        assertTrue((client.getSquareInfoByChatMid("other") as Result<*>).exceptionOrNull() is NoSuchElementException)
        // While no host has opened the room, joining with false is refused. Joining with true then
        // makes "me" HOST at revision 1.
        assertTrue(client.joinIxleFen("chat", false, 0).refused())

        val subscription = client.joinIxleFen("chat", true, 0).answer<String>()
        // enter adds a participant on the server side without going through the client.
        server.enter("chat", "bob", Role.LISTENER)
        assertEquals(listOf("1 JOINED me HOST", "2 JOINED bob LISTENER"), events(subscription, 0))
        assertEquals(listOf("2 JOINED bob LISTENER"), events(subscription, 1))

        client.removeIxleFenSubscription(subscription).answer<Any?>()
        // Once the subscription is removed, fetching from it is refused.
        assertTrue(client.fetchIxleFenEvents("chat", subscription, 0).refused())
        // The host left, which closed the room: it opens again for a new host.
        val again = client.joinIxleFen("chat", true, 0).answer<String>()
        // Reading after 2 shows the leave, the close and the new join as revisions 3 to 5.
        assertEquals(listOf("3 LEFT me HOST", "4 CLOSED me null", "5 JOINED me HOST"), events(again, 2))
    }

    @Test
    fun speaking() = runBlocking<Unit> {
        val subscription = client.joinIxleFen("chat", true, 1).answer<String>()
        server.enter("chat", "bob", Role.LISTENER)
        server.enter("chat", "carol", Role.LISTENER)
        // The joins of me, bob and carol take revisions 1 to 3 and these three requests take 4 to
        // 6, so the invitations are read after 6.
        listOf("bob", "carol", "dan").forEach { server.requestToSpeak("chat", it) }

        client.inviteToSpeak("chat", "bob").answer<Any?>()
        client.rejectToSpeak("chat", "carol").answer<Any?>()
        // The batch is refused as a whole. Only one REJECTED_TO_SPEAK event for dan appears, and
        // it comes from the single-name call that follows.
        assertTrue(client.rejectSpeakers("chat", listOf("bob", "dan")).refused())
        client.rejectSpeakers("chat", listOf("dan")).answer<Any?>()
        client.inviteToChangeRole("chat", "carol", Role.SPEAKER).answer<Any?>()
        client.inviteToListen("chat", "erin").answer<Any?>()
        // Inviting bob to the HOST role is refused and adds no event.
        assertTrue(client.inviteToChangeRole("chat", "bob", Role.HOST).refused())
        assertEquals(
            listOf("7 INVITED bob SPEAKER", "8 REJECTED_TO_SPEAK carol null", "9 REJECTED_TO_SPEAK dan null",
                "10 INVITED carol SPEAKER", "11 INVITED erin LISTENER"),
            events(subscription, 6),
        )

        // Bob takes the invitation by joining again (a speaker may not invite); the room holds one
        // speaker, so Carol cannot.
        server.signIn("bob")
        client.joinIxleFen("chat", false, 0).answer<String>()
        assertTrue(client.inviteToSpeak("chat", "carol").refused())
        server.signIn("carol")
        assertTrue(client.joinIxleFen("chat", false, 0).refused())
        server.requestToSpeak("chat", "carol")
        // Cancelling works once, after carol's own request. The second cancel is refused because
        // no request is left.
        client.cancelToSpeak("chat").answer<Any?>()
        assertTrue(client.cancelToSpeak("chat").refused())

        server.signIn("me")
        val ticket = client.getIxleFenInvitationTicket("chat", "zed").answer<String>()
        server.signIn("zed")
        // With the ticket issued for zed, zed sees the current speakers: the host and bob.
        assertEquals(listOf("me", "bob"), client.getIxleFenSpeakersForNonMember("chat", ticket).answer<List<String>>())
    }

    @Test
    fun moderationAndInvitations() = runBlocking<Unit> {
        client.joinIxleFen("chat", true, 0).answer<String>()
        server.enter("chat", "bob", Role.SPEAKER)
        server.enter("chat", "stranger", Role.LISTENER)
        server.enter("chat", "guest", Role.SPEAKER)

        server.signIn("bob")
        // As a speaker, bob may not kick anyone out, single or in bulk.
        assertTrue(client.kickOut("chat", "stranger").refused())
        assertTrue(client.kicOutNonMembers("chat").refused())
        server.signIn("me")
        // The bulk kick returns the non-members it removed, in the order they entered.
        assertEquals(listOf("stranger", "guest"), client.kicOutNonMembers("chat").answer<List<String>>())
        client.kickOut("chat", "bob").answer<Any?>()
        // Kicking the same person a second time is refused.
        assertTrue(client.kickOut("chat", "bob").refused())

        // A ticket for Zed lets no one else in; the link's ticket lets anyone.
        val ticket = client.getIxleFenInvitationTicket("chat", "zed").answer<String>()
        val url = client.getIxleFenInvitationUrl("chat").answer<String>()
        server.signIn("yan")
        assertTrue(client.getIxleFenSpeakersForNonMember("chat", ticket).refused())
        // The last path segment of the invitation URL serves as the ticket.
        assertEquals(listOf("me"), client.getIxleFenSpeakersForNonMember("chat", url.substringAfterLast('/')).answer<List<String>>())
        // Bob, kicked out, hands out no links.
        server.signIn("bob")
        assertTrue(client.getIxleFenInvitationUrl("chat").refused())
    }
}
