/*
 * Names the sticker_showcase_tag table; its columns line up with
 * SuggestionStickerShowcaseTagData's fields.
 */
package table

object StickerShowcaseTagColumns {
    val TABLE = Column("sticker_showcase_tag")
    val ID = Column("id")
    val SHOWCASE_ID = Column("showcase_id")
    val NAME = Column("name")
    val SCORE = Column("score")
    val TYPE = Column("type")
}
