/*
 * Fetches synced user data, sending bot ids to the bot domain and all other ids to the
 * group-member domain.
 */
package square.userdata

import com.linecorp.square.chat.SquareChatUtils
import userdata.UserData

class SyncUserDataCoroutine(private val userId: String, private val provider: SquareChatHistoryUserDataProviderImpl) {
    suspend operator fun invoke(): UserData? {
        if (SquareChatUtils.isBot(userId)) {
            return provider.botDomainBo.getSyncUserData(userId)
        }
        // A failed group-member lookup becomes null via getOrNull.
        return provider.groupMemberDomainBo.getSyncGroupMemberUserData(userId).getOrNull()
    }
}
