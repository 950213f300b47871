/*
 * Sends a click event for the OK target of the individual setting popup. Apart from the target, it
 * builds the same parameter map as the cancel event, from the view model's counts, setting status
 * and common parameters.
 */
package creategroup

import analytics.AnalyticsEvent
import jp.quatenex.line.androia.activity.group.member.CreateGroupTracking
import jp.quatenex.line.androia.activity.group.member.CreateNewGroupViewModel

/**
 * 確認ダイアログでOKがクリックされたことを送信するイベント
 */
class LogConfirmationConfirmEvent(
    private val viewModel: CreateNewGroupViewModel
) {

    suspend operator fun invoke() {
        val state = viewModel.logger
        val memberCount = viewModel.getUserAmount()
        val subprofileAmount = viewModel.getSubprofileAmount()
        val subprofileSettingStatus = viewModel.isSubprofileSettingEnabled()
        val resumeLabel = viewModel.logParameterRepository.getCommonParameters()

        // The three values become strings through toString, so the extra parameters hold only
        // strings. Entries from asLogParameters come last and override any matching key.
        state.tracker.send(
            AnalyticsEvent.Click(
                CreateGroupTracking.screen,
                CreateGroupTracking.Category.INDIVIDUAL_SETTING_POPUP,
                CreateGroupTracking.Target.OK,
                extraParameters = mapOf(
                    CreateGroupTracking.Parameter.USER_AMOUNT to memberCount.toString(),
                    CreateGroupTracking.Parameter.SUBPROFILE_AMOUNT to subprofileAmount.toString(),
                    CreateGroupTracking.Parameter.SUBPROFILE_SETTING_STATUS to subprofileSettingStatus.toString(),
                ) + resumeLabel.asLogParameters()
            )
        )
    }
}
