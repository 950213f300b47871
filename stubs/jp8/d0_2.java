package jp8;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Stand-in for kotlin-stdlib's collection functions under their obfuscated name. */
public final class d0_2 {
    private d0_2() {
    }

    /** joinToString with its defaults for the arguments passed as null (mask 62). */
    public static String g0(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1<Object, CharSequence> transform, int mask) {
        return CollectionsKt.joinToString(items, separator, prefix != null ? prefix : "", postfix != null ? postfix : "", -1, "...", transform);
    }
}
