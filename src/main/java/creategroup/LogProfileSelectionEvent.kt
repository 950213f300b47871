/*
 * Sends a click event for the select-profile item in the individual setting dropdown, with the
 * member count, subprofile amount, subprofile setting status and common log parameters read from
 * the view model at call time.
 */
package creategroup

import analytics.AnalyticsEvent
import jp.quatenex.line.androia.activity.group.member.CreateGroupTracking
import jp.quatenex.line.androia.activity.group.member.CreateNewGroupViewModel

/**
 * 個別設定ドロップダウンでプロフィール選択がクリックされたことを送信するイベント
 */
class LogProfileSelectionEvent(
    private val viewModel: CreateNewGroupViewModel
) {

    /**
     * All four reads finish before anything is sent, so one event carries values taken together in
     * a single call. Since invoke is suspend, a call must come from a coroutine.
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
                CreateGroupTracking.Category.INDIVIDUAL_SETTING_DROPDOWN,
                CreateGroupTracking.Target.SELECT_PROFILE,
                extraParameters = mapOf(
                    CreateGroupTracking.Parameter.USER_AMOUNT to memberCount.toString(),
                    CreateGroupTracking.Parameter.SUBPROFILE_AMOUNT to subprofileAmount.toString(),
                    CreateGroupTracking.Parameter.SUBPROFILE_SETTING_STATUS to subprofileSettingStatus.toString(),
                ) + resumeLabel.asLogParameters()
            )
        )
    }
}
