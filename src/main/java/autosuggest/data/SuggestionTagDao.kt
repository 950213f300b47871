/*
 * Holds a plain key-to-keyword pair type; the DAO itself has no members.
 */
package autosuggest.data

class SuggestionTagDao {
    data class DictionaryKeyToKeyword(val key: String, val keyword: String)
}
