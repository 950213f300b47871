/*
 * Checks that each create-group log event class, invoked once, adds one record to the
 * AnalyticsCollector. Every record holds a view or click type, the create_group screen, a category
 * and either a view type or a target, plus amounts taken from the view model's member lists and
 * its stored parameters. The collector is cleared before each test, so received() holds exactly
 * this test's records, in call order.
 */
package share

import collector.AnalyticsCollector
import creategroup.*
import jp.quatenex.line.androia.activity.group.member.CreateGroupTracking.Parameter
import jp.quatenex.line.androia.activity.group.member.CreateNewGroupViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class CreateGroupLoggingTest {
    @Before
    fun clear() = AnalyticsCollector.getInstance().clear()

    @Test
    fun eachEventSendsAmountsStatusAndCommonParameters() = runBlocking {
        val vm = CreateNewGroupViewModel()
        // Three selected members, one of them in the subprofile list, give user_amount "3" and
        // subprofile_amount "1".
        vm.selectedMemberMids += listOf("u1", "u2", "u3")
        vm.subprofileMemberMids += "u2"
        vm.logParameterRepository.put(Parameter.SUBPROFILE_SETTING_STATUS, "from_common")
        // Each event object is invoked at once; the expected list below follows this same order.
        LogAddFriendToastEvent(vm)()
        LogSelectionPopupEvent(vm)()
        LogProfileSelectionEvent(vm)()
        LogConfirmationCancelEvent(vm)()
        LogConfirmationConfirmEvent(vm)()
        val params = mapOf("user_amount" to "3", "subprofile_amount" to "1", "subprofile_setting_status" to "from_common")
        fun view(category: String) = mapOf("type" to "view", "screen" to "create_group", "category" to category, "view_type" to "view") + params
        fun click(category: String, target: String) = mapOf("type" to "click", "screen" to "create_group", "category" to category, "target" to target) + params
        assertEquals(
            listOf(
                view("nonfriends_setting_toast"),
                view("individual_setting_dropdown"),
                click("individual_setting_dropdown", "select_profile"),
                click("individual_setting_popup", "cancel"),
                click("individual_setting_popup", "ok"),
            ),
            AnalyticsCollector.getInstance().received(),
        )
    }
}
