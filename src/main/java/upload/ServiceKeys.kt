/*
 * A registry key whose create returns the key object itself, so every lookup yields that one
 * singleton.
 */
package upload

import android.content.Context
import registry.ComponentRegistry

/** Key of the upload service's component, looked up when the service starts; it holds no state. */
object ServiceKeys : ComponentRegistry.Key<ServiceKeys> {
    override fun create(context: Context) = this
}
