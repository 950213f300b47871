package et8;

/** Stand-in for kotlinx.coroutines' SupervisorJob(). */
public final class y2_2 {
    private y2_2() {
    }

    public static x2_2 a() {
        return new x2_2();
    }
}
