/*
 * A function object that returns a new MediaUploader on every invoke.
 */
package factory

import android.content.Context
import mediaupload.MediaUploader

/** Makes the upload service's media uploader (`id` tells the service's factories apart). */
class UploaderFactory(context: Context, id: Int) : () -> MediaUploader {
    override fun invoke() = MediaUploader()
}
