/*
 * Gives each forced-sync action a fixed integer; findByValue scans the constants in order, so 1
 * yields REPORT while any unlisted value, say 2, yields null.
 */
package talkservice;

/** How a forced sync treats its category. */
public enum SyncActionType {
    SYNC(0),
    REPORT(1);

    private final int value;

    SyncActionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The action type with the value, or null. */
    public static SyncActionType findByValue(int value) {
        for (SyncActionType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
