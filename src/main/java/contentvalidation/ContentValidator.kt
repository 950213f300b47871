/*
 * Checks one uri, or a list up to its first blocked uri, against the app's data directory.
 */
package contentvalidation

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Blocks shared uris that would hand the app's own private files to a chat: a file uri whose
 * real path (after resolving "..") lies inside the app's data directory.
 */
class ContentValidator {
    fun isBlocked(context: Context, uri: Uri): Boolean {
        // Lowercasing lets "FILE" match; other schemes and a null path are never blocked.
        if (uri.scheme?.lowercase() != ContentResolver.SCHEME_FILE) return false
        val path = uri.path ?: return false
        // The trailing separator stops a sibling directory from matching when its name merely
        // starts with the data directory's name.
        return File(path).canonicalPath.startsWith(context.dataDir.canonicalPath + File.separator)
    }

    fun hasBlocked(context: Context, uris: ArrayList<Uri>): Boolean = uris.any { isBlocked(context, it) }
}
