package ip8;

/** Stand-in for kotlin's Unit under its obfuscated name: the one value a function with no result returns. */
public final class i0_2 {
    public static final i0_2 a = new i0_2();

    private i0_2() {
    }
}
