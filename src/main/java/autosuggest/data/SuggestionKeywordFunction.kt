/*
 * Exposes SuggestionKeywordFactory.createSuggestionKeyword as a function object that maps one
 * cursor row to SuggestionKeywordData.
 */
package autosuggest.data

import jp.quatenex.line.androia.util.ColumnIndexCachingCursor
import model.SuggestionKeywordData

class SuggestionKeywordFunction : (ColumnIndexCachingCursor) -> SuggestionKeywordData {
    override fun invoke(cursor: ColumnIndexCachingCursor) = SuggestionKeywordFactory.createSuggestionKeyword(cursor)
}
