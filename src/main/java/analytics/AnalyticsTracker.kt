/*
 * Forwards each event's log map unchanged to the collector singleton, one call per event.
 */
package analytics

import collector.AnalyticsCollector

/** Sends the app's analytics events to the analytics collection server. */
class AnalyticsTracker {
    fun send(event: AnalyticsEvent) = AnalyticsCollector.getInstance().receive(event.log)
}
