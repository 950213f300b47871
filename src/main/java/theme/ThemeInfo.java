/*
 * Pairs a theme id with its version; the id is public, the version readable only through
 * getVersion.
 */
package theme;

/** A theme at one version. */
public final class ThemeInfo {
    public final String id;
    private final long version;

    public ThemeInfo(String id, long version) {
        this.id = id;
        this.version = version;
    }

    public long getVersion() {
        return version;
    }
}
