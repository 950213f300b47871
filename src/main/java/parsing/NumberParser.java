/*
 * parseLong falls back on any NumberFormatException. Null, blank text, " 42", "4.2" and values
 * beyond the range of a long all give defaultValue, while "42" gives 42.
 */
package parsing;

/** Number parsing with a fallback. */
public final class NumberParser {
    private NumberParser() {
    }

    /** The text as a long, or the default when it is not one. */
    public static long parseLong(long defaultValue, String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
