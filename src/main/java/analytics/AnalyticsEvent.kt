/*
 * Builds the flat string map the collector receives: each subclass fixes type, screen, category
 * and a view type or target, with enum names lower-cased, and merges in the caller's enum-keyed
 * parameters under their lower-cased names.
 */
package analytics

import eventlog.EventLog

/** An analytics event of a screen; log is what the collector receives (names in lower case). */
sealed class AnalyticsEvent(fields: Map<String, String>, parameters: Map<out Enum<*>, String>) {
    /**
     * Map plus lets a parameter overwrite a fixed field on a clashing key, so a parameter constant
     * named SCREEN replaces the screen value; only keys are lower-cased, never parameter values.
     */
    val log: Map<String, String> = fields + parameters.mapKeys { it.key.name.lowercase() }

    class View(screen: String, category: Enum<*>, viewType: EventLog.ViewType, parameters: Map<out Enum<*>, String>) :
        AnalyticsEvent(mapOf("type" to "view", "screen" to screen, "category" to category.name.lowercase(), "view_type" to viewType.name.lowercase()), parameters)

    class Click(screen: String, category: Enum<*>, target: Enum<*>, extraParameters: Map<out Enum<*>, String>) :
        AnalyticsEvent(mapOf("type" to "click", "screen" to screen, "category" to category.name.lowercase(), "target" to target.name.lowercase()), extraParameters)
}
