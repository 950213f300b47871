/*
 * A scored tag with its key and name; its fields line up with the sticon_tag table's columns.
 */
package model

data class SuggestionSticonTagData(val tag: String, val key: String, val score: Double, val name: String)
