package jp8;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin-stdlib's list builders under their obfuscated name. */
public final class u_2 {
    private u_2() {
    }

    /** listOf(elements). */
    public static List<Object> h(Object[] elements) {
        return CollectionsKt.listOf(elements);
    }
}
