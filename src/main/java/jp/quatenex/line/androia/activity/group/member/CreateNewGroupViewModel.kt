/*
 * Holds the new-group screen's member choices in insertion-ordered sets, so a mid added twice
 * counts once. It exposes the counts and the flag that analytics reads.
 */
package jp.quatenex.line.androia.activity.group.member

import analytics.AnalyticsTracker

/** State of the new-group screen: the chosen members and who of them sees a subprofile of the user. */
class CreateNewGroupViewModel {
    val logger = Logger()
    val logParameterRepository = LogParameterRepository()

    /** Mids of the members chosen for the group. */
    val selectedMemberMids = linkedSetOf<String>()

    /** Mids of the chosen members set to see one of the user's subprofiles. */
    val subprofileMemberMids = linkedSetOf<String>()

    /** Whether the user turned on the individual profile setting. */
    var subprofileSetting = false

    /**
     * Example: choosing mids a, b, then a again gives 2.
     */
    fun getUserAmount() = selectedMemberMids.size

    fun getSubprofileAmount() = subprofileMemberMids.size

    fun isSubprofileSettingEnabled() = subprofileSetting

    class Logger {
        val tracker = AnalyticsTracker()
    }
}
