/*
 * Copies the main activity's uts name into a shared UtsNameStore. The nested factory builds the
 * updater by looking up the store and the settings store by key from the context's components. The
 * session comes from the SessionManager singleton.
 */
package jp.quatenex.line.androia.activity.main;

import android.content.Context;

import component.ComponentFactory;

import component.Components;

import session.SessionManager;

import settings.SettingsStore;

import utsname.UtsNameStore;

public final class UtsNameUpdater {
    public static final UtsNameUpdaterFactory FACTORY = new UtsNameUpdaterFactory();
    public final SessionManager session;
    public final UtsNameStore utsNameStore;
    public final SettingsStore settingsStore;

    public static final class UtsNameUpdaterFactory extends ComponentFactory {
        @Override
        public final Object create(Context context) {
            return new UtsNameUpdater(Components.get(context, UtsNameStore.KEY), Components.get(context, SettingsStore.KEY));
        }
    }

    public UtsNameUpdater(UtsNameStore utsNameStore, SettingsStore settingsStore) {
        this.session = SessionManager.getInstance();
        this.utsNameStore = utsNameStore;
        this.settingsStore = settingsStore;
    }

    /**
     * Each call overwrites the store's value, so the last activity applied wins, and a null from
     * getUtsName is stored as it is.
     */
    public final void applyUtsName(MainActivity mainActivity) {
        this.utsNameStore.utsName = mainActivity.getUtsName();
    }
}
