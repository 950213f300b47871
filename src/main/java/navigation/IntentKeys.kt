/*
 * Gives ComponentRegistry one Factory per application. createIntent builds a main launcher intent
 * limited to this app's package, so it resolves only to the app's own launcher screen.
 */
package navigation

import android.content.Context
import android.content.Intent
import registry.ComponentRegistry

/** Key of the intent factory for the screen a timeline notification opens: the app's launcher screen. */
object IntentKeys : ComponentRegistry.Key<IntentKeys.Factory> {
    override fun create(context: Context) = Factory()

    class Factory {
        fun createIntent(context: Context): Intent =
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
    }
}
