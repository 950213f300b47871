/*
 * Volatile, so a cancel set on one thread is seen by the thread about to send.
 */
package control

/** Set once a request is cancelled, so its post is not sent. */
class CancelToken {
    @Volatile
    var cancelled = false
}
