/*
 * Keeps any value; WorkManager's Data accepts only primitives, strings and arrays.
 */
package androidx.work;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for the WorkManager library's input Data under its obfuscated name: key-value pairs for a worker. */
public final class b_2 {
    public final Map<String, Object> values;

    b_2(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    /** Data.Builder. */
    public static final class a_2 {
        private final Map<String, Object> values = new LinkedHashMap<>();

        /** Puts the value under the key. */
        public a_2 b(Object value, String key) {
            values.put(key, value);
            return this;
        }

        /** Builds the data. */
        public b_2 a() {
            return new b_2(values);
        }
    }
}
