/*
 * Maps a uri to a file path by its scheme; any scheme other than file or content gives null.
 */
package fileutil

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** File-system paths of uris. */
object FilePaths {
    /** The path of a file uri, or the data column of a content uri; null when the uri has none. */
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? = when (uri.scheme) {
        ContentResolver.SCHEME_FILE -> uri.path
        // runCatching turns a failing query into null, and a null or empty cursor gives null too;
        // use closes the cursor either way.
        ContentResolver.SCHEME_CONTENT -> runCatching {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) it.getString(0) else null
            }
        }.getOrNull()
        else -> null
    }
}
