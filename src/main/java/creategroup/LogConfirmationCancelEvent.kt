/*
 * Sends a click event when cancel is pressed in the individual setting popup of the create-group
 * screen, attaching the member count, subprofile amount, subprofile setting status and common log
 * parameters read from the view model.
 */
package creategroup

import analytics.AnalyticsEvent
import jp.quatenex.line.androia.activity.group.member.CreateGroupTracking
import jp.quatenex.line.androia.activity.group.member.CreateNewGroupViewModel

/**
 * 確認ダイアログでキャンセルがクリックされたことを送信するイベント
 */
class LogConfirmationCancelEvent(
    private val viewModel: CreateNewGroupViewModel
) {

    /**
     * Because invoke is suspend, it must run in a coroutine. The view model is read again on every
     * call, so two calls may log different values if its state changed between them.
     */
    suspend operator fun invoke() {
        val state = viewModel.logger
        val memberCount = viewModel.getUserAmount()
        val subprofileAmount = viewModel.getSubprofileAmount()
        val subprofileSettingStatus = viewModel.isSubprofileSettingEnabled()
        val resumeLabel = viewModel.logParameterRepository.getCommonParameters()

        state.tracker.send(
            AnalyticsEvent.Click(
                CreateGroupTracking.screen,
                CreateGroupTracking.Category.INDIVIDUAL_SETTING_POPUP,
                CreateGroupTracking.Target.CANCEL,
                extraParameters = mapOf(
                    CreateGroupTracking.Parameter.USER_AMOUNT to memberCount.toString(),
                    CreateGroupTracking.Parameter.SUBPROFILE_AMOUNT to subprofileAmount.toString(),
                    CreateGroupTracking.Parameter.SUBPROFILE_SETTING_STATUS to subprofileSettingStatus.toString(),
                ) + resumeLabel.asLogParameters()
            )
        )
    }
}
