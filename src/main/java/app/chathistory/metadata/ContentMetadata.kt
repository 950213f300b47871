/*
 * Keeps a mutable map of long values parsed from a JSON object, adds entries by Key or merges
 * another instance's entries, and writes the whole map back to JSON; entries are stored under the
 * Key constant's name.
 */
package app.chathistory.metadata

import kotlinx.serialization.json.Json

/** The metadata of a message's content: long values by key, stored as JSON. */
class ContentMetadata(json: String?) {
    enum class Key { VIDEO_THUMBNAIL_SERVER_OPERATION_REVISION, STICKER_PACKAGE_ID, STICKER_PACKAGE_VERSION }

    /**
     * A null json starts with an empty map.
     */
    private val values: MutableMap<String, Long> =
        if (json == null) mutableMapOf() else Json.decodeFromString<Map<String, Long>>(json).toMutableMap()

    fun put(key: Key, value: Long) {
        values[key.name] = value
    }

    fun putAll(other: ContentMetadata) {
        values.putAll(other.values)
    }

    /**
     * A missing key reads as 0.
     */
    val stickerPackageId: Long get() = values[Key.STICKER_PACKAGE_ID.name] ?: 0L

    val stickerPackageVersion: Long get() = values[Key.STICKER_PACKAGE_VERSION.name] ?: 0L

    fun toJson(): String = Json.encodeToString(values.toMap())
}
