/*
 * Keeps a tab's badge flag as the text of a boolean under one preference key and mirrors it in a
 * state flow. The flow starts from the value read at construction. setHasBadge writes the store
 * before the flow, so a collector that reacts by reading hasBadge already finds the new value.
 */
package badge;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import preference.PreferenceStore;
import preferencekey.PreferenceKey;
import registry.ComponentRegistry;

/** A tab's badge flag, persisted in the preference store; its flow gives each new value. */
public final class BadgeStore {
    /** The badge of the commerce tab. */
    public static final ComponentRegistry.Key<BadgeStore> COMMERCE_TW_TAB = context -> new BadgeStore(PreferenceKey.COMMERCE_TW_TAB_BADGE);

    private final PreferenceKey key;
    public final MutableStateFlow<Boolean> hasBadgeFlow;

    public BadgeStore(PreferenceKey key) {
        this.key = key;
        this.hasBadgeFlow = StateFlowKt.MutableStateFlow(hasBadge());
    }

    public boolean hasBadge() {
        return Boolean.parseBoolean(PreferenceStore.getInstance().getString(null, key, null));
    }

    public void setHasBadge(boolean hasBadge) {
        PreferenceStore.getInstance().putString(null, key, String.valueOf(hasBadge));
        hasBadgeFlow.setValue(hasBadge);
    }
}
