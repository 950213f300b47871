/*
 * Each call writes one verbose log entry whose message is the calling thread's name.
 */
package logging

import android.util.Log

/** Trace points: logs the thread that reached a point under the tag. */
object TraceLogger {
    fun tag(tag: String) = Log.v(tag, Thread.currentThread().name)
}
