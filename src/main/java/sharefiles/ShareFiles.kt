/*
 * Copies content uris into files and sorts shared uris by kind. copyVideo and convertImageUris
 * both go through copyAsFile, which names each copy with a random UUID so copies do not overwrite
 * one another.
 */
package sharefiles

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import java.io.File
import java.util.UUID
import uriutil.UriNormalizer

/** Local copies of shared content, so that it outlives the sender's temporary read grant. */
object ShareFiles {
    /** Copies the uri's content to a new file in dir (the app's share cache when null) and returns the file's uri. */
    @JvmStatic
    fun copyAsFile(context: Context, uri: Uri, suffix: String, dir: File?): Uri {
        val target = dir ?: File(context.cacheDir, "share")
        // mkdirs does nothing when the directory already exists.
        target.mkdirs()
        val file = File(target, UUID.randomUUID().toString() + suffix)
        // Throws when the resolver gives no stream or the copy fails; use closes both streams in
        // either case.
        context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return Uri.fromFile(file)
    }

    /** Copies a video, voice or file with the extension of its MIME type. */
    @JvmStatic
    fun copyVideo(context: Context, uri: Uri, mimeType: String?): Uri {
        // "video/mp4" gives "mp4", so the copy ends in ".mp4"; a type with no known extension
        // gives a file with no suffix.
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        return copyAsFile(context, uri, extension?.let { ".$it" } ?: "", null)
    }

    /** The image uris, copied as ".png" files under a read grant and normalized without one. */
    @JvmStatic
    fun convertImageUris(context: Context, intent: Intent, uris: ArrayList<Uri>): List<Uri> {
        // With the read grant, every uri is copied as ".png" whatever its real type; without it,
        // each uri is only normalized.
        val granted = (intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0
        return uris.map { if (granted) copyAsFile(context, it, ".png", null) else UriNormalizer.normalize(it) }
    }

    /** The uris by MIME type: images under 0, videos under 1, anything else under 2. */
    @JvmStatic
    fun groupByType(context: Context, uris: ArrayList<Uri>): Map<Int, List<Uri>> = uris.groupBy {
        // The resolver's type comes first; otherwise the type is guessed from the uri's extension,
        // so a file ending in .jpg with no resolver type maps to image/jpeg and key 0.
        val type = context.contentResolver.getType(it)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(it.toString()))
        // Each group keeps the uris in their original order, and a kind with no uris has no key at
        // all.
        when {
            type?.startsWith("image/") == true -> 0
            type?.startsWith("video/") == true -> 1
            else -> 2
        }
    }
}
