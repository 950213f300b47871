/*
 * Maps one sticon tag row to SuggestionSticonTagData; an absent tag, key or name becomes an empty
 * string and an absent score becomes 0.0, so no row maps to null.
 */
package autosuggest.data

import jp.quatenex.line.androia.util.ColumnIndexCachingCursor
import model.SuggestionSticonTagData
import table.SticonTagColumns

class SticonTagMapperFunction : (ColumnIndexCachingCursor) -> SuggestionSticonTagData {
    override fun invoke(cursor: ColumnIndexCachingCursor): SuggestionSticonTagData {
        val tag = cursor.getStringOrNull(SticonTagColumns.TAG.name).orEmpty()
        val key = cursor.getStringOrNull(SticonTagColumns.KEY.name).orEmpty()
        val name = cursor.getStringOrNull(SticonTagColumns.NAME.name).orEmpty()
        val score = cursor.getDoubleOrNull(SticonTagColumns.SCORE.name) ?: 0.0
        // Positional: the strings go in as tag, then key, then score, then name.
        return SuggestionSticonTagData(tag, key, score, name)
    }
}
