/*
 * The registry lookup runs on the first read of value, and its result is kept. Kotlin's lazy is
 * synchronized by default, so concurrent first reads look up only once.
 */
package di

import android.content.Context
import registry.ComponentRegistry

/** A registry component looked up on first use, once the context is attached. */
object LazyComponents {
    fun <T> of(context: Context, key: ComponentRegistry.Key<T>): Lazy<T> = lazy { ComponentRegistry.get(context, key) }
}
