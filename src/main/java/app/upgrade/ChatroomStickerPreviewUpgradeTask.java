/*
 * Upgrade task whose first two phases do nothing; once the upgrade completes it copies the
 * chatroom sticker preview flag from the general key-value cache into the settings repository,
 * tagged with an app-migration update reason.
 */
package app.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.services.ServiceLocator;
import app.settings.SettingKey;
import app.settings.SettingsRepository;
import app.settings.UpdateReason;
import app.stickersettings.StickerSettingKeys;
import app.upgradetask.UpgradeTask;

import jp.quatenex.line.androia.db.bravodor.dao.GeneralKey;
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueCacheDao;

public final class ChatroomStickerPreviewUpgradeTask implements UpgradeTask
{
    @Override
    public final void onUpgradeApp(final Context context, final SQLiteDatabase sqLiteDatabase) {
    }
    
    @Override
    public final void onPostUpgradeApp(final Context context) {
    }
    
    @Override
    public final void onUpgradeAppCompleted(final Context context) {
        final SettingsRepository repository = ServiceLocator.get(context, SettingsRepository.KEY);
        // Without a repository the copy is skipped and no error is raised, so the flag stays only
        // in the cache.
        if (repository != null) {
            final SettingKey settingKey = StickerSettingKeys.PREVIEW;
            // The boxed Boolean is handed to update as read, with no default substituted.
            final Boolean enabled = GeneralKeyValueCacheDao.getBoolean(GeneralKey.CHATROOM_STICKER_PREVIEW);
            repository.update(settingKey, enabled, new UpdateReason(UpdateReason.Source.APP_MIGRATION, "App upgrade to 10.3.0"));
        }
    }
}
