package unnamed;

/** Stand-in for the exhaustive-when helper: a branch no value reaches. */
public final class Exhaustive {
    private Exhaustive() {
    }

    public static void unreachable() {
        throw new IllegalStateException("unreachable branch");
    }
}
