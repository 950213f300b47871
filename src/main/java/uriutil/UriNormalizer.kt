package uriutil

import android.net.Uri

/** Normalizes shared uris. */
object UriNormalizer {
    /** The uri with its scheme in lower case, as Android compares schemes. */
    @JvmStatic
    fun normalize(uri: Uri): Uri = uri.normalizeScheme()
}
