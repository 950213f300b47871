/*
 * Exposes StickerShowcaseDao.transform as a function object for code that expects a cursor-row
 * mapper.
 */
package autosuggest.data

import jp.quatenex.line.androia.util.ColumnIndexCachingCursor
import model.AutoSuggestStickerShowcaseData

class ShowcaseDataTransformerFunction : (ColumnIndexCachingCursor) -> AutoSuggestStickerShowcaseData {
    override fun invoke(cursor: ColumnIndexCachingCursor) = StickerShowcaseDao.transform(cursor)
}
