/*
 * Holds the Video media kind: a path that may be null plus how its preview is shown, where
 * THUMBNAIL is the only preview type.
 */
package app.media

/** Media of a message. */
class MediaInfo {
    enum class PreviewType { THUMBNAIL }

    class Video(@JvmField val path: String?, @JvmField val previewType: PreviewType)
}
