package ip8;

/**
 * Stand-in for kotlin's Result box under its obfuscated name (kotlin.Result's constructor is not
 * reachable from Java): holds the result value, which is the value or kotlin's failure record.
 */
public final class q_2<T> {
    public final Object value;

    public q_2(Object value) {
        this.value = value;
    }
}
