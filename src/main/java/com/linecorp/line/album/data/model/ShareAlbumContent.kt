/*
 * A Parcelable with no fields: writeToParcel writes nothing, and CREATOR builds a fresh empty
 * instance for each parcel read.
 */
package com.linecorp.line.album.data.model

import android.os.Parcel
import android.os.Parcelable

/** An album shared to a chat. */
class ShareAlbumContent : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object CREATOR : Parcelable.Creator<ShareAlbumContent> {
        override fun createFromParcel(source: Parcel) = ShareAlbumContent()

        override fun newArray(size: Int) = arrayOfNulls<ShareAlbumContent>(size)
    }
}
