/*
 * Wraps the intent's extraOptions bundle; from returns null when the intent has none, so no empty
 * options object is made.
 */
package shareoptions

import android.content.Intent
import android.os.Bundle

/** Options the sender attaches to a shared item, as the bundle extra "extraOptions". */
class ExtraOptions(val bundle: Bundle) {
    companion object {
        @JvmStatic
        fun from(intent: Intent): ExtraOptions? = intent.getBundleExtra("extraOptions")?.let(::ExtraOptions)
    }
}
