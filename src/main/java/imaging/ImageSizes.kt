/*
 * Reads image dimensions without loading pixels: inJustDecodeBounds makes decodeFile fill only
 * outWidth and outHeight, which stay -1 when the file cannot be decoded.
 */
package imaging

import android.graphics.BitmapFactory
import java.io.File

/** Image dimensions read from image files. */
object ImageSizes {
    /** (width, height) in pixels, read from the file's header; -1 each when it is no image. */
    @JvmStatic
    fun getImageSize(file: File): Pair<Int, Int> {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        return Pair(options.outWidth, options.outHeight)
    }
}
