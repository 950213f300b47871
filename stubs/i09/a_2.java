package i09;

/** Stand-in for the logging library's tree under its obfuscated name. */
public final class a_2 {
    public static final a_2 a = new a_2();

    private a_2() {
    }
}
