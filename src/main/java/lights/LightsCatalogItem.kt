/*
 * Either a music track with a text id or an effect with a numeric id.
 */
package lights

/** An item of the lights catalog shared to a chat. */
sealed class LightsCatalogItem {
    data class MusicTrack(val musicTrackId: String) : LightsCatalogItem()

    data class Effect(val effectId: Long) : LightsCatalogItem()
}
