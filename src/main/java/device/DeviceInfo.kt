/*
 * Builds the user agent from the package name, the Android release and the device model, as
 * "<package> Android/<release> (<model>)".
 */
package device

import android.content.Context
import android.os.Build

/** The user agent the app sends with uploads. */
object DeviceInfo {
    fun userAgent(context: Context) = "${context.packageName} Android/${Build.VERSION.RELEASE} (${Build.MODEL})"
}
