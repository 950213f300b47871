/*
 * Wraps a setting's preference key: SettingsRepository stores the value under name and its change
 * reason under name plus ".reason".
 */
package app.settings;

/** The name of one setting in SettingsRepository. */
public final class SettingKey {
    public static final SettingKey PHONE_REGISTRATION = new SettingKey("PHONE_REGISTRATION");
    public static final SettingKey HOME_NOTIFICATION = new SettingKey("HOME_NOTIFICATION");

    public final String name;

    public SettingKey(String name) {
        this.name = name;
    }
}
