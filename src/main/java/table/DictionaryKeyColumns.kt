/*
 * Names the dictionary_key table and its key and keyword columns, matching SuggestionKeywordData's
 * fields.
 */
package table

object DictionaryKeyColumns {
    val TABLE = Column("dictionary_key")
    val KEY = Column("key")
    val KEYWORD = Column("keyword")
}
