/*
 * When invoked, looks up the DATA_STORE_ERROR_REPORTER component from the data store's context,
 * reports the store's name to it, and returns x8.h_2.a().
 */
package app.customsplash.job;

import component.Components;

import jp.quatenex.line.androia.customsplash.CustomSplashConfigDataStore;

import kotlin.jvm.functions.Function1;

import registry.ComponentRegistry;

public final class ConfigChangeHandler implements Function1 {
    public final CustomSplashConfigDataStore dataStore;

    public ConfigChangeHandler(CustomSplashConfigDataStore customSplashConfigDataStore) {
        this.dataStore = customSplashConfigDataStore;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument obj is not read, so every call reports the same store name.
        CustomSplashConfigDataStore customSplashConfigDataStore = this.dataStore;
        Components.get(customSplashConfigDataStore.context, ComponentRegistry.DATA_STORE_ERROR_REPORTER).report(customSplashConfigDataStore.dataStoreName);
        return x8.h_2.a();
    }
}
