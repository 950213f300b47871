/*
 * Maps one dictionary key row to a SuggestionKeywordData, reading the key and keyword columns by
 * name through the caching cursor.
 */
package autosuggest.data

import jp.quatenex.line.androia.util.ColumnIndexCachingCursor
import model.SuggestionKeywordData
import table.DictionaryKeyColumns

object SuggestionKeywordFactory {
    /** A dictionary row as keyword data; null columns become empty strings. */
    fun createSuggestionKeyword(cursor: ColumnIndexCachingCursor): SuggestionKeywordData = SuggestionKeywordData(
        key = cursor.getStringOrNull(DictionaryKeyColumns.KEY.name).orEmpty(),
        keyword = cursor.getStringOrNull(DictionaryKeyColumns.KEYWORD.name).orEmpty()
    )
}
