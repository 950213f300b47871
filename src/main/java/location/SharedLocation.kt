/*
 * Parcels as nothing: writing adds no data and reading returns a new empty instance.
 */
package location

import android.os.Parcel
import android.os.Parcelable

/** A location shared to a chat. */
class SharedLocation : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object CREATOR : Parcelable.Creator<SharedLocation> {
        override fun createFromParcel(source: Parcel) = SharedLocation()

        override fun newArray(size: Int) = arrayOfNulls<SharedLocation>(size)
    }
}
