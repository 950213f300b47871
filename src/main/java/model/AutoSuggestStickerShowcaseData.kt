/*
 * Holds one sticker showcase entry for auto-suggest; as a data class, its equality and copy cover
 * all seven fields.
 */
package model

import type.ShowcaseDisplay
import type.ShowcaseKind

data class AutoSuggestStickerShowcaseData(
    val id: Long,
    val title: String,
    val sequence: Long,
    val kind: ShowcaseKind,
    val display: ShowcaseDisplay,
    val showcaseType: ShowcaseType,
    val updatedAt: Long
)
