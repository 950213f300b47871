/*
 * Each store keeps its own cache of users by mid. local reads only the cache, sync always asks the
 * server and caches the answer, and localOrSync asks the server only on a cache miss. The bot and
 * group-member stores differ only in their names and in how a failed sync reaches the caller.
 */
package square.userdata

import java.util.concurrent.ConcurrentHashMap
import registry.ComponentRegistry
import squareserver.SquareServer
import userdata.UserData

/** Square users of one kind, kept locally once fetched from the square server. */
abstract class SquareUserDomainBo {
    private val users = ConcurrentHashMap<String, UserData>()

    protected fun local(mid: String): UserData? = users[mid]

    /** Fetches the user from the square server and keeps it; a failure (e.g. an unknown mid) is a failed result. */
    protected fun sync(mid: String): Result<UserData?> = runCatching {
        // runCatching catches any throwable, so the failure comes back in the result instead of
        // being thrown; only a successful fetch is cached.
        UserData(mid, SquareServer.getInstance().getUser(mid)).also { users[mid] = it }
    }

    /**
     * A cache hit returns success without a fetch. Two callers that miss at once both fetch, and
     * the later put wins.
     */
    protected fun localOrSync(mid: String): Result<UserData?> = local(mid)?.let { Result.success(it) } ?: sync(mid)
}

/** The square's bots. */
class SquareBotDomainBo : SquareUserDomainBo() {
    fun getLocalUserData(mid: String) = local(mid)

    /**
     * Unlike the group-member store, this rethrows a failed fetch.
     */
    fun getSyncUserData(mid: String) = sync(mid).getOrThrow()

    fun getUserData(mid: String) = localOrSync(mid)

    companion object {
        @JvmField
        val KEY = ComponentRegistry.Key { SquareBotDomainBo() }
    }
}

/** The square's group members. */
class SquareGroupMemberDomainBo : SquareUserDomainBo() {
    fun getLocalGroupMemberUserData(mid: String) = local(mid)

    fun getSyncGroupMemberUserData(mid: String) = sync(mid)

    fun getGroupMemberUserData(mid: String) = localOrSync(mid)

    companion object {
        @JvmField
        val KEY = ComponentRegistry.Key { SquareGroupMemberDomainBo() }
    }
}
