/*
 * Stored values are keyed by name(), so renaming a constant leaves the value stored under its old
 * name unread.
 */
package preferencekey;

/** The keys of the app's preference store; each value is stored under the key's name. */
public enum PreferenceKey {
    APP_CALLHISTORY_TAB_BADGECOUNT,
    THEME_NEED_UPGRADE_TARGET_ID,
    THEME_NEED_UPGRADE_TARGET_VERSION,
    WALLET_ENABLED,
    WALLET_TAB_BADGE,
    WALLET_BADGE_TARGET,
    COMMERCE_TW_TAB_BADGE,
    PROFILE_COUNTRY_CODE,
    ACCOUNT_REGION_CODE
}
