/*
 * A single instance whose name "upgrade" is the entry that TimestampStore.put writes.
 */
package app.timestampkeys;

/** The key of the time of the last app upgrade. */
public final class UpgradeTimestamp {
    public static final UpgradeTimestamp INSTANCE = new UpgradeTimestamp();

    public final String name = "upgrade";

    private UpgradeTimestamp() {
    }
}
