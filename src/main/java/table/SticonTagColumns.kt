/*
 * Names the sticon_tag table; its columns match SuggestionSticonTagData's fields.
 */
package table

object SticonTagColumns {
    val TABLE = Column("sticon_tag")
    val TAG = Column("tag")
    val KEY = Column("key")
    val NAME = Column("name")
    val SCORE = Column("score")
}
