/*
 * Fetches user data from the provider's bot domain for bot ids and from the group-member domain
 * for every other id.
 */
package square.userdata

import com.linecorp.square.chat.SquareChatUtils
import userdata.UserData

class LocalOrNetworkUserDataCoroutine(private val userId: String, private val provider: SquareChatHistoryUserDataProviderImpl) {
    suspend operator fun invoke(): UserData? {
        if (SquareChatUtils.isBot(userId)) {
            return provider.botDomainBo.getUserData(userId).getOrThrow()
        }
        // Non-bot ids surface failures through getOrThrow instead of returning null.
        return provider.groupMemberDomainBo.getGroupMemberUserData(userId).getOrThrow()
    }
}
