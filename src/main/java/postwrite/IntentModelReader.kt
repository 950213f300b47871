/*
 * Reads the postUploadModel extra with the typed getSerializableExtra, which gives null when the
 * extra is absent or of another class.
 */
package postwrite

import android.content.Intent
import model.PostUploadModel

/** Reads the upload model an intent carries (API 33 and later). */
object IntentModelReader {
    fun read(intent: Intent): PostUploadModel? = intent.getSerializableExtra("postUploadModel", PostUploadModel::class.java)
}
