/*
 * Sticker setting keys for SettingsRepository; the private constructor keeps the class from being
 * instantiated.
 */
package app.stickersettings;

import app.settings.SettingKey;

/** Setting keys of the sticker settings. */
public final class StickerSettingKeys {
    public static final SettingKey PREVIEW = new SettingKey("CHATROOM_STICKER_PREVIEW");

    private StickerSettingKeys() {
    }
}
