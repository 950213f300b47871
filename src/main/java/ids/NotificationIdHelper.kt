/*
 * Ids come from one process-wide atomic counter starting at 1, so concurrent calls get distinct,
 * increasing ids. Past Int.MAX_VALUE the counter wraps to negative values.
 */
package ids

import android.content.Context
import java.util.concurrent.atomic.AtomicInteger

/** Gives each upload task a notification id of its own. */
object NotificationIdHelper {
    private val next = AtomicInteger(1)

    fun create(context: Context, foreground: Boolean, newObject: Boolean) = next.getAndIncrement()
}
