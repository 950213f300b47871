/*
 * Notification is the only source; as an object, it carries no data.
 */
package scheme

/** Where a uri the app opens came from. */
sealed class SchemeSource {
    object Notification : SchemeSource()
}
