package square.userdata

import userdata.UserData
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.withContext

class GetUserDataCoroutine(private val userId: String, private val provider: SquareChatHistoryUserDataProviderImpl) {
    suspend operator fun invoke(): UserData? {
        // Runs the sync lookup in the caller's coroutine, without blocking its thread.
        return withContext(EmptyCoroutineContext) {
            // Group-member lookup failures come back as null through getOrNull rather than
            // throwing out of withContext.
            val suspendGet = SyncUserDataCoroutine(userId, provider)
            suspendGet()
        }
    }
}
