/*
 * A function object whose invoke does nothing and returns Unit.
 */
package helper

import android.content.Context

/** Makes the upload service's helper, which nothing uses yet and so holds nothing. */
class HelperFactory(context: Context, id: Int) : () -> Unit {
    override fun invoke() = Unit
}
