/*
 * Names the sticker_tag table; its columns match SuggestionStickerTag's fields.
 */
package table

object StickerTagColumns {
    val TABLE = Column("sticker_tag")
    val ID = Column("id")
    val SHOWCASE_ID = Column("showcase_id")
    val NAME = Column("name")
    val SCORE = Column("score")
}
