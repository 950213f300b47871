/*
 * A suggestion keyword and its key, with the same fields as the dictionary_key table's columns.
 */
package model

data class SuggestionKeywordData(val key: String, val keyword: String)
