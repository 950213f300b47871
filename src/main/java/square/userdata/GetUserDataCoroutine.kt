package square.userdata

import userdata.UserData
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

class GetUserDataCoroutine(private val userId: String, private val provider: SquareChatHistoryUserDataProviderImpl) {
    suspend operator fun invoke(): UserData? {
        // Blocks the calling thread until the sync lookup has finished.
        return runBlocking(EmptyCoroutineContext) {
            // Group-member lookup failures come back as null through getOrNull rather than
            // throwing out of runBlocking.
            val suspendGet = SyncUserDataCoroutine(userId, provider)
            suspendGet()
        }
    }
}
