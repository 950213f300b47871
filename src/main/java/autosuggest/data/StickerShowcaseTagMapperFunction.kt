/*
 * Maps one showcase tag row to SuggestionStickerShowcaseTagData and never returns null: absent IDs
 * become -1, an absent name becomes empty and an absent score becomes 0.0.
 */
package autosuggest.data

import jp.quatenex.line.androia.util.ColumnIndexCachingCursor
import model.ShowcaseType
import model.SuggestionStickerShowcaseTagData
import table.StickerShowcaseTagColumns

class StickerShowcaseTagMapperFunction : (ColumnIndexCachingCursor) -> SuggestionStickerShowcaseTagData {
    override fun invoke(cursor: ColumnIndexCachingCursor): SuggestionStickerShowcaseTagData {
        val id = cursor.getLongOrNull(StickerShowcaseTagColumns.ID.name) ?: -1L
        val showcaseId = cursor.getLongOrNull(StickerShowcaseTagColumns.SHOWCASE_ID.name) ?: -1L
        val name = cursor.getStringOrNull(StickerShowcaseTagColumns.NAME.name).orEmpty()
        val score = cursor.getDoubleOrNull(StickerShowcaseTagColumns.SCORE.name) ?: 0.0
        // The raw type value is handed to ShowcaseType.fromValue even when null, so that function
        // decides how a missing type is represented.
        val showcaseType = ShowcaseType.fromValue(cursor.getIntOrNull(StickerShowcaseTagColumns.TYPE.name))
        return SuggestionStickerShowcaseTagData(
            id = id,
            showcaseId = showcaseId,
            name = name,
            score = score,
            showcaseType = showcaseType
        )
    }
}
