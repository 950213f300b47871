/*
 * Maps one sticker tag row to SuggestionStickerTag, substituting -1 for absent IDs, an empty
 * string for an absent name and 0.0 for an absent score.
 */
package autosuggest.data

import jp.quatenex.line.androia.util.ColumnIndexCachingCursor
import model.SuggestionStickerTag
import table.StickerTagColumns

class StickerTagMapperFunction : (ColumnIndexCachingCursor) -> SuggestionStickerTag {
    override fun invoke(cursor: ColumnIndexCachingCursor): SuggestionStickerTag {
        val id = cursor.getLongOrNull(StickerTagColumns.ID.name) ?: -1L
        val showcaseId = cursor.getLongOrNull(StickerTagColumns.SHOWCASE_ID.name) ?: -1L
        val name = cursor.getStringOrNull(StickerTagColumns.NAME.name).orEmpty()
        val score = cursor.getDoubleOrNull(StickerTagColumns.SCORE.name) ?: 0.0
        // id and showcaseId are both Long, so swapping them in this positional call would still
        // compile.
        return SuggestionStickerTag(score, id, showcaseId, name)
    }
}
