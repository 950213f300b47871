/*
 * Checks where the four user-data coroutines get their answers: a local store kept by one
 * provider, or the seeded SquareServer. LocalOrNetworkUserDataCoroutine and SyncUserDataCoroutine
 * leave a user they fetch in that store, so later local reads find it, and renaming a user on the
 * server then shows which reads reuse the stored copy and which ask the server again.
 */
package share

import kotlinx.coroutines.runBlocking
import org.apache.thrift.TException
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import square.userdata.*
import squareserver.SquareServer
import userdata.UserData

@RunWith(RobolectricTestRunner::class)
class SquareUserDataTest {
    /**
     * A getter, so every use calls getInstance again, including after reset().
     */
    private val server get() = SquareServer.getInstance()

    @Before
    fun seed() {
        SquareServer.reset()
        server.putUser("b1", "Weather bot")
        server.putUser("p1", "Mia")
    }

    @Test
    fun botAndMemberDataComeLocalOrFromServer() = runBlocking {
        val provider = SquareChatHistoryUserDataProviderImpl(RuntimeEnvironment.getApplication())
        assertNull(LocalUserDataCoroutine("b1", provider)())
        assertEquals(UserData("b1", "Weather bot"), LocalOrNetworkUserDataCoroutine("b1", provider)())
        assertEquals("Weather bot", LocalUserDataCoroutine("b1", provider)()?.displayName)
        assertNull(LocalUserDataCoroutine("p1", provider)())
        assertEquals("Mia", SyncUserDataCoroutine("p1", provider)()?.displayName)
        // Renames p1 on the server only: the two reads after this keep the stored Mia, and only
        // GetUserDataCoroutine returns the new name.
        server.putUser("p1", "Mia K.")
        assertEquals("Mia", LocalUserDataCoroutine("p1", provider)()?.displayName)
        assertEquals("Mia", LocalOrNetworkUserDataCoroutine("p1", provider)()?.displayName)
        assertEquals("Mia K.", GetUserDataCoroutine("p1", provider)()?.displayName)
        // Unknown ids: member sync gives null, the others rethrow the server's failure.
        assertNull(GetUserDataCoroutine("p9", provider)())
        assertTrue(runCatching { LocalOrNetworkUserDataCoroutine("p9", provider)() }.exceptionOrNull() is TException)
        assertTrue(runCatching { SyncUserDataCoroutine("b9", provider)() }.exceptionOrNull() is TException)
        // A thread id is neither bot nor member: never looked up locally.
        server.putUser("t1", "Thread")
        // The sync succeeds for t1, yet the local read below still finds nothing.
        SyncUserDataCoroutine("t1", provider)()
        assertNull(LocalUserDataCoroutine("t1", provider)())
    }
}
