/*
 * Carries shared avatar text and images across Android parcels: writeToParcel flattens them in a
 * fixed order and CREATOR reads that same order back, so the two must change together.
 */
package aiavatar

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import shareoptions.ExtraOptions

/** The AI avatar images and text shared to a chat. */
class AiAvatarContent(val text: String, val images: List<AiAvatarImage>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        // The count goes first so the reader knows how many uri and bundle pairs follow; with two
        // images the parcel holds text, 2, uri, bundle, uri, bundle.
        dest.writeInt(images.size)
        images.forEach {
            dest.writeParcelable(it.uri, flags)
            // A null extraOptions writes a null bundle, which the reader maps back to null through
            // let instead of building ExtraOptions.
            dest.writeBundle(it.extraOptions?.bundle)
        }
    }

    companion object CREATOR : Parcelable.Creator<AiAvatarContent> {
        override fun createFromParcel(source: Parcel) = AiAvatarContent(
            source.readString()!!,
            List(source.readInt()) {
                val uri = source.readParcelable<Uri>(Uri::class.java.classLoader)!!
                AiAvatarImage(uri, source.readBundle(null)?.let(::ExtraOptions))
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<AiAvatarContent>(size)
    }
}
