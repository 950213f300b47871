/*
 * A Kotlin pass-through to ComponentRegistry.get that keeps the key's type.
 */
package di

import android.content.Context
import registry.ComponentRegistry

/** Lookup of registry components by key; hands on to the one ComponentRegistry. */
object ComponentLocator {
    fun <T> get(context: Context, key: ComponentRegistry.Key<T>): T = ComponentRegistry.get(context, key)
}
