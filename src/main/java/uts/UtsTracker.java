/*
 * Flattens a tracking event into an insertion-ordered map for the analytics collector's instance:
 * type, service and screen first, category and action only for custom events, then the event's own
 * parameters. Names are lower-cased with Locale.ROOT, so the result does not change with the
 * device locale.
 */
package uts;

import collector.AnalyticsCollector;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Sends uts events to the analytics collection server, names in lower case. */
public final class UtsTracker {
    public void sendPageView(UtsEvent.PageView event) {
        send(event, "page_view", event.screen, null, null);
    }

    public void sendEvent(UtsEvent.Custom event, Enum<?> screen) {
        send(event, "custom", screen, event.category, event.action);
    }

    private static void send(UtsEvent event, String type, Enum<?> screen, Enum<?> category, Enum<?> action) {
        Map<String, Object> log = new LinkedHashMap<>();
        log.put("type", type);
        log.put("service", name(event.service));
        log.put("screen", name(screen));
        if (category != null) {
            log.put("category", name(category));
            log.put("action", name(action));
        }
        // A parameter key equal to a fixed field, such as screen, overwrites that field; enum keys
        // are lower-cased the same way.
        event.params.forEach((key, value) -> log.put(key instanceof Enum ? name((Enum<?>) key) : String.valueOf(key), value));
        AnalyticsCollector.getInstance().receive(log);
    }

    private static String name(Enum<?> value) {
        return value.name().toLowerCase(Locale.ROOT);
    }
}
