/*
 * Numbers the forced-sync categories from 1 to 5; findByValue returns the first constant whose
 * value matches, so 4 yields CHAT, while 0, 6 or any other unlisted value yields null.
 */
package talkservice;

/** What a forced sync brings up to date. */
public enum SyncCategory {
    PROFILE(1),
    SETTINGS(2),
    CONTACT(3),
    CHAT(4),
    STICKER(5);

    private final int value;

    SyncCategory(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The category with the value, or null. */
    public static SyncCategory findByValue(int value) {
        for (SyncCategory category : values()) {
            if (category.value == value) {
                return category;
            }
        }
        return null;
    }
}
