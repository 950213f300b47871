/*
 * Gathers the wallet tab's badge inputs, each read from the preference store at the moment it is
 * asked for. The flag sits in its own BadgeStore. Country and region come through provider lambdas
 * that read the store on every getProfile or getAccount, so nothing is cached and each call sees
 * the latest stored value. isBadgeTarget parses a third stored flag.
 */
package com.linecorp.wallet;

import android.content.Context;

import badge.BadgeStore;
import preference.PreferenceStore;
import preferencekey.PreferenceKey;
import registry.ComponentRegistry;

/**
 * The wallet (or mini) tab's badge state: the stored badge flag and the stored facts that decide
 * whether it may show (the profile's country, the account's region, the badge target flag).
 */
public final class WalletBadgeState {
    /**
     * The constructor reference fits the key's create(Context), which lets the registry build
     * instances through the private constructor.
     */
    public static final ComponentRegistry.Key<WalletBadgeState> KEY = WalletBadgeState::new;

    public final Context context;
    public final BadgeStore badgeStore = new BadgeStore(PreferenceKey.WALLET_TAB_BADGE);
    public final ProfileProvider profileProvider = () -> new Profile(stored(PreferenceKey.PROFILE_COUNTRY_CODE));
    public final AccountProvider accountProvider = () -> new Account(stored(PreferenceKey.ACCOUNT_REGION_CODE));

    private WalletBadgeState(Context context) {
        this.context = context;
    }

    private static String stored(PreferenceKey key) {
        return PreferenceStore.getInstance().getString(null, key, null);
    }

    /** Whether the user was made a target of the badge. */
    public boolean isBadgeTarget() {
        // parseBoolean turns null, or any text other than "true" (case ignored), into false.
        return Boolean.parseBoolean(stored(PreferenceKey.WALLET_BADGE_TARGET));
    }

    public interface ProfileProvider {
        Profile getProfile();
    }

    public static final class Profile {
        public final String countryCode;

        Profile(String countryCode) {
            this.countryCode = countryCode;
        }
    }

    public interface AccountProvider {
        Account getAccount();
    }

    public static final class Account {
        private final String regionCode;

        Account(String regionCode) {
            this.regionCode = regionCode;
        }

        public String getRegionCode() {
            return regionCode;
        }
    }
}
