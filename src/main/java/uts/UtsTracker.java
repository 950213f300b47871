package uts;

import collector.AnalyticsCollector;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Sends uts events to the analytics collector, names in lower case. */
public final class UtsTracker {
    public void sendPageView(UtsEvent.PageView event) {
        send(event, "page_view", event.screen, null, null);
    }

    public void sendEvent(UtsEvent.Custom event, Enum<?> screen) {
        send(event, "custom", screen, event.category, event.action);
    }

    private static void send(UtsEvent event, String type, Enum<?> screen, Enum<?> category, Enum<?> action) {
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("type", type);
        sent.put("service", name(event.service));
        sent.put("screen", name(screen));
        if (category != null) {
            sent.put("category", name(category));
            sent.put("action", name(action));
        }
        Map<String, Object> params = new LinkedHashMap<>();
        event.params.forEach((key, value) -> params.put(key instanceof Enum ? name((Enum<?>) key) : String.valueOf(key), value));
        sent.put("params", params);
        AnalyticsCollector.getInstance().receive(sent);
    }

    private static String name(Enum<?> value) {
        return value.name().toLowerCase(Locale.ROOT);
    }
}
