/*
 * Holds three ints and orders versions by major, then minor, then patch. toString produces the
 * same dotted text that parse reads, so stored versions read back unchanged.
 */
package app.version;

/** An app version major.minor.patch, ordered part by part. */
public final class AppVersion implements Comparable<AppVersion> {
    private final int major;
    private final int minor;
    private final int patch;

    public AppVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    /** Reads "major.minor.patch". */
    public static AppVersion parse(String text) {
        // Parts beyond the third are ignored. Fewer than three parts throw
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] parts = text.split("\\.");
        return new AppVersion(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    @Override
    public int compareTo(AppVersion other) {
        // Versions are compared as numbers, not text. 10.3.0 is after 9.20.0 because 10 > 9, and
        // 14.20.1 is after 14.6.0 because 20 > 6.
        int c = Integer.compare(major, other.major);
        if (c == 0) {
            c = Integer.compare(minor, other.minor);
        }
        return c != 0 ? c : Integer.compare(patch, other.patch);
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + patch;
    }
}
