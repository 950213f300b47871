/*
 * Tests the friend search flows: friends are inserted directly into the friends table, and the
 * emitted states, their list sizes and the empty-result and empty-query flags are collected. The
 * results are sorted by name under a header row with the match count, and no header appears when
 * nothing matches.
 */
package share

import android.content.ContentValues
import app.beltadex.flow.*
import beltadex.*
import jp.quatenex.line.androia.R
import jp.quatenex.line.androia.activity.beltadex.BeltaDexViewModel
import jp.quatenex.line.androia.db.friend.*
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import registry.ComponentRegistry

@RunWith(RobolectricTestRunner::class)
class FriendSearchTest {
    private val context = RuntimeEnvironment.getApplication()
    private val vm = BeltaDexViewModel(context)
    private val alice = Friend("u1", "Alice")
    private val bob = Friend("u2", "Bob")
    private val malia = Friend("u3", "Malia")

    /**
     * beltaDexSearchFlatMap runs inside the flow builder with the flow's collector in scope, so
     * whatever it emits becomes this flow's values.
     */
    private fun search(query: String) = flow { beltaDexSearchFlatMap(query, vm) }

    @Test
    fun searchListsMatchingFriendsUnderHeader() = runBlocking {
        val db = ComponentRegistry.get(context, FriendDao.DATABASE).writableDatabase
        // Inserted as Bob, Malia, Alice, but every result lists Alice, Bob, Malia, so order comes
        // from the name and not from insertion.
        listOf(bob, malia, alice).forEach { db.insert("friends", null, ContentValues().apply { put("mid", it.mid); put("name", it.name) }) }
        fun header(count: Int) = BeltaDexHeader(R.string.beltadex_section_friends, count)
        val friends = BeltaDexState.Section.Friends
        assertEquals(listOf(BeltaDexState(friends, listOf(header(3), alice, bob, malia), "", 1, friends.ordinal)), search("").toList())
        // A non-empty query first emits an empty list and then the results. "AL" matches Alice and
        // Malia without regard to case, and the header counts 2.
        assertEquals(
            listOf(BeltaDexState(friends, emptyList(), "AL", 1, 0), BeltaDexState(friends, listOf(header(2), alice, malia), "AL", 1, 0)),
            search("AL").toList(),
        )
        // No header without results; sizes count the header row.
        assertEquals(listOf(0, 0), ListSizeMapper(search("zed").map { it.items }).toList())
        // "al" gives 0 and then 3: two friends plus the header.
        assertEquals(listOf(0, 3), ListSizeMapper(search("al").map { it.items }).toList())
        // "zed" matches nothing, so both flags go from false to true; the empty query emits false
        // twice.
        assertEquals(listOf(false, true), EmptyResultMapper(BeltaDexResultFlow("zed", vm)).toList())
        assertEquals(listOf(false, true), EmptyQueryMapper(BeltaDexResultFlow("zed", vm)).toList())
        assertEquals(listOf(false, false), EmptyQueryMapper(BeltaDexResultFlow("", vm)).toList())
    }
}
