/*
 * Names of the new-group screen's events, given as constants and enum values; Parameter values
 * also serve as typed keys in LogParameterRepository's map.
 */
package jp.quatenex.line.androia.activity.group.member

/** Names of the new-group screen's analytics events. */
object CreateGroupTracking {
    const val screen = "create_group"

    enum class Category { NONFRIENDS_SETTING_TOAST, INDIVIDUAL_SETTING_POPUP, INDIVIDUAL_SETTING_DROPDOWN }

    enum class Target { CANCEL, OK, SELECT_PROFILE }

    enum class Parameter { USER_AMOUNT, SUBPROFILE_AMOUNT, SUBPROFILE_SETTING_STATUS }
}
