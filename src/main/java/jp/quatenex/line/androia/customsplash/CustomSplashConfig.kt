/*
 * Holds the offered splash's four values as a serializable data class; createDefault returns empty
 * strings and a zero period.
 */
package jp.quatenex.line.androia.customsplash

import kotlinx.serialization.Serializable

/** The custom splash the download server offers: its name, image path and period (epoch ms). */
@Serializable
data class CustomSplashConfig(val splashName: String, val imagePath: String, val startTime: Long, val endTime: Long) {
    companion object {
        /** No splash offered. */
        @JvmStatic
        fun createDefault() = CustomSplashConfig("", "", 0L, 0L)
    }
}
