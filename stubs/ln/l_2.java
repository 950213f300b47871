package ln;

/** Stand-in for Glide's DiskCacheStrategy under its obfuscated name. */
public final class l_2 {
    /** NONE. */
    public static final l_2 a = new l_2();

    private l_2() {
    }
}
