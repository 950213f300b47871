package app.collections;

import java.util.Set;

import kotlin.collections.CollectionsKt;

/** Stand-in name for kotlin's collection functions (CollectionsKt); hands on to them. */
public final class Iterables {
    private Iterables() {
    }

    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }
}
