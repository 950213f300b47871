/*
 * Maps one cursor row to a key-keyword pair; a null in either column makes the whole row map to
 * null rather than to a partial pair.
 */
package autosuggest.data

import jp.quatenex.line.androia.util.ColumnIndexCachingCursor
import table.DictionaryKeyColumns

class DictionaryKeyToKeywordFunction : (ColumnIndexCachingCursor) -> SuggestionTagDao.DictionaryKeyToKeyword? {
    override fun invoke(cursor: ColumnIndexCachingCursor): SuggestionTagDao.DictionaryKeyToKeyword? {
        val key = cursor.getStringOrNull(DictionaryKeyColumns.KEY.name) ?: return null
        val keyword = cursor.getStringOrNull(DictionaryKeyColumns.KEYWORD.name) ?: return null
        return SuggestionTagDao.DictionaryKeyToKeyword(key, keyword)
    }
}
