/*
 * Same delegation to StickerShowcaseDao.transform, so it yields the same result as
 * ShowcaseDataTransformerFunction for any row.
 */
package autosuggest.data

import jp.quatenex.line.androia.util.ColumnIndexCachingCursor
import model.AutoSuggestStickerShowcaseData

class ShowcaseDataTransformerRefFunction : (ColumnIndexCachingCursor) -> AutoSuggestStickerShowcaseData {
    override fun invoke(cursor: ColumnIndexCachingCursor) = StickerShowcaseDao.transform(cursor)
}
