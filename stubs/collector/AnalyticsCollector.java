/*
 * Keeps one shared, synchronized list of received events, each copied in order.
 */
package collector;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the analytics collection server: records each event it receives, in order. */
public final class AnalyticsCollector {
    private static final AnalyticsCollector INSTANCE = new AnalyticsCollector();
    private final List<Map<String, Object>> received = new ArrayList<>();

    public static AnalyticsCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void receive(Map<String, ?> event) {
        received.add(new LinkedHashMap<>(event));
    }

    public synchronized List<Map<String, Object>> received() {
        return new ArrayList<>(received);
    }

    public synchronized void clear() {
        received.clear();
    }
}
