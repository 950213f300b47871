/*
 * Reports that the friend-adding toast (category NONFRIENDS_SETTING_TOAST) was shown on the
 * create-group screen. It reads the member count, subprofile amount, subprofile setting status and
 * common log parameters from the view model, then sends one view event through the logger's
 * tracker.
 */
package creategroup

import analytics.AnalyticsEvent
import eventlog.EventLog
import jp.quatenex.line.androia.activity.group.member.CreateGroupTracking
import jp.quatenex.line.androia.activity.group.member.CreateNewGroupViewModel

/**
 * 友だち追加トーストの表示イベントを送信する
 */
class LogAddFriendToastEvent(
    private val viewModel: CreateNewGroupViewModel
) {

    suspend operator fun invoke() {
        val state = viewModel.logger
        val memberCount = viewModel.getUserAmount()
        val subprofileAmount = viewModel.getSubprofileAmount()
        val subprofileSettingStatus = viewModel.isSubprofileSettingEnabled()
        val resumeLabel = viewModel.logParameterRepository.getCommonParameters()

        // Each value becomes a string through toString, and the common parameters are added with
        // map plus, so any key they share with the three entries above takes their value.
        state.tracker.send(
            AnalyticsEvent.View(
                CreateGroupTracking.screen,
                CreateGroupTracking.Category.NONFRIENDS_SETTING_TOAST,
                EventLog.ViewType.VIEW,
                mapOf(
                    CreateGroupTracking.Parameter.USER_AMOUNT to memberCount.toString(),
                    CreateGroupTracking.Parameter.SUBPROFILE_AMOUNT to subprofileAmount.toString(),
                    CreateGroupTracking.Parameter.SUBPROFILE_SETTING_STATUS to subprofileSettingStatus.toString(),
                ) + resumeLabel.asLogParameters()
            )
        )
    }
}
