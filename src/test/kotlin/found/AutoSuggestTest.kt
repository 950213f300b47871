/*
 * Checks the auto-suggest DAOs and row-mapper functions against a real SQLite database opened by
 * AutoSuggestDatabaseHelper. Each test writes raw rows with insert and reads them back with read.
 * read queries a whole table in rowid order and maps each row through a caching cursor, so list
 * positions match insertion order. Rows that leave columns out show the fallbacks the mappers use:
 * -1 for ids and numbers, empty text, 0.0 scores and default enum values such as STATIC, LIST and
 * UNKNOWN.
 */
package found

import android.content.ContentValues
import autosuggest.data.*
import entity.ShowcaseValues
import jp.quatenex.line.androia.util.ColumnIndexCachingCursor
import jp.quatenex.line.androia.util.mapRows
import jp.quatenex.line.androia.util.toCachingCursor
import model.*
import model.ShowcaseType.*
import org.junit.Assert.*
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import type.ShowcaseDisplay.*
import type.ShowcaseKind.*

@RunWith(RobolectricTestRunner::class)
class AutoSuggestTest {
    // Each test instance opens its own database, and the @After method closes it.
    private val db = AutoSuggestDatabaseHelper(RuntimeEnvironment.getApplication()).writableDatabase

    // This is the expected mapping of the fully filled showcase row with id 1 from showcases().
    // Several tests compare against it.
    private val cats = AutoSuggestStickerShowcaseData(1, "Cats", 3, ANIMATION, GRID, STICKER, 50)

    @After
    fun close() = db.close()

    private fun insert(table: String, vararg pairs: Pair<String, Any?>) {
        val values = ContentValues()
        // Every non-null value is put as a string. Null goes in through putNull, so the column
        // holds SQL NULL rather than being left out.
        pairs.forEach { (k, v) -> if (v == null) values.putNull(k) else values.put(k, v.toString()) }
        // insertOrThrow makes a rejected fixture row fail the test at once instead of going
        // missing silently.
        db.insertOrThrow(table, null, values)
    }

    private fun <T> read(table: String, mapper: (ColumnIndexCachingCursor) -> T) =
        db.query(table, null, null, null, null, null, "rowid").toCachingCursor().mapRows(mapper).toList()

    // Row 1 has every column filled, row 2 has only type 1, and row 3 has type 2 and a title.
    private fun showcases() {
        insert("showcase", "id" to 1, "showcase_type" to 1, "title" to "Cats", "sequence" to 3, "kind" to 1, "display" to 1, "updated_at" to 50)
        insert("showcase", "id" to 2, "showcase_type" to 1)
        insert("showcase", "id" to 3, "showcase_type" to 2, "title" to "Hearts")
    }

    @Test
    fun queryByType_onlyThatType_withFallbacks() {
        showcases()
        assertEquals(
            listOf(cats, AutoSuggestStickerShowcaseData(2, "", -1, STATIC, LIST, STICKER, -1)),
            StickerShowcaseDao().queryShowcaseDataByType(db, STICKER)
        )
    }

    @Test
    fun update_trueOnlyForKnownId() {
        showcases()
        val values = ShowcaseValues("Dogs", 7, STATIC, GRID, 99)
        // Updating id 2 returns true and id 42, which has no row, returns false. Index [1] in
        // rowid order is the row with id 2.
        assertTrue(StickerShowcaseDao.updateShowcaseData(db, 2, values))
        assertFalse(StickerShowcaseDao.updateShowcaseData(db, 42, values))
        assertEquals(AutoSuggestStickerShowcaseData(2, "Dogs", 7, STATIC, GRID, STICKER, 99), read("showcase", StickerShowcaseDao::transform)[1])
    }

    @Test
    fun tagMappers_mapRowsOfEachTable() {
        showcases()
        insert("sticker_tag", "id" to 5, "showcase_id" to 1, "name" to "meow", "score" to 0.5)
        // A row with a null id maps to -1 ids, an empty name and a 0.0 score.
        insert("sticker_tag", "id" to null)
        assertEquals(listOf(SuggestionStickerTag(0.5, 5, 1, "meow"), SuggestionStickerTag(0.0, -1, -1, "")),
            read("sticker_tag", StickerTagMapperFunction()))
        insert("sticon_tag", "tag" to "love", "key" to "k1", "name" to "heart", "score" to 0.25)
        assertEquals(listOf(SuggestionSticonTagData("love", "k1", 0.25, "heart")), read("sticon_tag", SticonTagMapperFunction()))
        // A type value of 2 maps to STICON, and the row without a type (id 9) maps to UNKNOWN.
        insert("sticker_showcase_tag", "id" to 8, "showcase_id" to 3, "name" to "hi", "score" to 1.5, "type" to 2)
        insert("sticker_showcase_tag", "id" to 9)
        assertEquals(
            listOf(SuggestionStickerShowcaseTagData(8, 3, "hi", 1.5, STICON),
                SuggestionStickerShowcaseTagData(9, -1, "", 0.0, UNKNOWN)),
            read("sticker_showcase_tag", StickerShowcaseTagMapperFunction()))
        insert("dictionary_key", "key" to "k1", "keyword" to "hello")
        insert("dictionary_key", "key" to "k2")
        // Without a keyword, DictionaryKeyToKeywordFunction yields null for the row.
        // SuggestionKeywordFunction keeps the same row with an empty keyword.
        assertEquals(listOf(SuggestionTagDao.DictionaryKeyToKeyword("k1", "hello"), null), read("dictionary_key", DictionaryKeyToKeywordFunction()))
        assertEquals(listOf(SuggestionKeywordData("k1", "hello"), SuggestionKeywordData("k2", "")), read("dictionary_key", SuggestionKeywordFunction()))
        // Both showcase transformer functions must map row 1 to the same value, cats.
        for (f in listOf(ShowcaseDataTransformerFunction(), ShowcaseDataTransformerRefFunction())) assertEquals(cats, read("showcase", f)[0])
    }
}
