/*
 * A scored, named tag of a showcase, with the showcase's kind; its fields line up with the
 * sticker_showcase_tag columns.
 */
package model

data class SuggestionStickerShowcaseTagData(
    val id: Long,
    val showcaseId: Long,
    val name: String,
    val score: Double,
    val showcaseType: ShowcaseType
)
