package ys8;

import kotlin.text.StringsKt;

/** Stand-in for kotlin-stdlib's string-to-number conversions under their obfuscated name. */
public final class v_2 {
    private v_2() {
    }

    /** The string as an int in the radix, or null when it is not one (toIntOrNull). */
    public static Integer k(int radix, String text) {
        return StringsKt.toIntOrNull(text, radix);
    }
}
