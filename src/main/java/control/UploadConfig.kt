/*
 * A singleton that is its own registry key; create returns the object itself, whatever the
 * context.
 */
package control

import android.content.Context
import registry.ComponentRegistry

/** Key of the media upload configuration, looked up before each upload task is built; it holds no state. */
object UploadConfig : ComponentRegistry.Key<UploadConfig> {
    override fun create(context: Context) = this
}
