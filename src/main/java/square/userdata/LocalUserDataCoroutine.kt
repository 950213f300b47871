/*
 * Reads user data from local lookups only, choosing the bot or group-member domain by the kind of
 * id.
 */
package square.userdata

import com.linecorp.square.chat.SquareChatUtils
import userdata.UserData

class LocalUserDataCoroutine(private val userId: String, private val provider: SquareChatHistoryUserDataProviderImpl) {
    suspend operator fun invoke(): UserData? {
        // An id that is neither a bot nor a group falls through to null.
        return if (SquareChatUtils.isBot(userId)) {
            provider.botDomainBo.getLocalUserData(userId)
        } else if (SquareChatUtils.isGroup(userId)) {
            provider.groupMemberDomainBo.getLocalGroupMemberUserData(userId)
        } else null
    }
}
