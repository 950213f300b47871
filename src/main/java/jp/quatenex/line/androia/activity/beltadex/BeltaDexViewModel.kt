/*
 * Reads friends from FriendDao afresh on every call, with no cache. defaultListState puts all of
 * them under one counted header, and findFriends filters the same list by a case-insensitive
 * substring of the name, so "an" finds both "Anna" and "Dan".
 */
package jp.quatenex.line.androia.activity.beltadex

import android.content.Context
import beltadex.BeltaDexHeader
import beltadex.BeltaDexState
import beltadex.BeltaDexState.Section
import jp.quatenex.line.androia.db.friend.Friend
import jp.quatenex.line.androia.db.friend.FriendDao

/** The friend directory: every friend without a query, the friends whose name holds it otherwise. */
class BeltaDexViewModel(private val context: Context) {
    /** The list shown for an empty query: every friend under the Friends header (none without friends). */
    val defaultListState: BeltaDexState
        get() {
            val friends = FriendDao.getAll(context)
            val items = buildList {
                // Example: three friends give four items, the header counting 3 followed by the
                // three friends.
                if (friends.isNotEmpty()) add(BeltaDexHeader(Section.Friends.titleRes, friends.size))
                addAll(friends)
            }
            return BeltaDexState(Section.Friends, items, "", 1, Section.Friends.ordinal)
        }

    /** Friends whose name contains the query, ignoring case. */
    fun findFriends(query: String): List<Friend> = FriendDao.getAll(context).filter { it.name.contains(query, ignoreCase = true) }
}
