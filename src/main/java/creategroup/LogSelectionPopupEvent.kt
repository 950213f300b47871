/*
 * Sends a view event when the profile selection popup appears. It uses the individual setting
 * dropdown category with view type VIEW and the same parameters as the dropdown's click events.
 */
package creategroup

import analytics.AnalyticsEvent
import eventlog.EventLog
import jp.quatenex.line.androia.activity.group.member.CreateGroupTracking
import jp.quatenex.line.androia.activity.group.member.CreateNewGroupViewModel

/**
 * プロフィール選択ポップアップの表示イベントを送信する
 */
class LogSelectionPopupEvent(
    private val viewModel: CreateNewGroupViewModel
) {

    suspend operator fun invoke() {
        val state = viewModel.logger
        val memberCount = viewModel.getUserAmount()
        val subprofileAmount = viewModel.getSubprofileAmount()
        val subprofileSettingStatus = viewModel.isSubprofileSettingEnabled()
        val resumeLabel = viewModel.logParameterRepository.getCommonParameters()

        // The view event takes its parameter map positionally after the view type. The common
        // parameters are merged last with map plus, so they win on a key clash.
        state.tracker.send(
            AnalyticsEvent.View(
                CreateGroupTracking.screen,
                CreateGroupTracking.Category.INDIVIDUAL_SETTING_DROPDOWN,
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
