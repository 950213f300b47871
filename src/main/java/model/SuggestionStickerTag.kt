/*
 * A scored tag name of a showcase; its fields line up with the sticker_tag table's columns.
 */
package model

data class SuggestionStickerTag(val score: Double, val id: Long, val showcaseId: Long, val name: String)
