/*
 * Each subclass is bound to one operation type and turns an operation of that type into a Result,
 * which may be null. @JvmField and @JvmStatic let Java code read the fields and the notification
 * policy directly.
 */
package processor

import org.apache.thrift.TException
import talkservice.Operation
import talkservice.OperationType

/** Handles the operations of one type that the dispatcher fetches from the talk server. */
abstract class OperationProcessor(@JvmField val type: OperationType) {

    abstract suspend fun process(context: ProcessContext, operation: Operation): Result?

    sealed class Result {
        /** The operation is done with; its revision counts as handled. */
        class Completed(@JvmField val changed: Boolean) : Result()

        /** The operation could not be handled: after a network failure the dispatcher fetches it again later; a server's refusal ends it. */
        class Failed(@JvmField val errorType: ErrorType, @JvmField val exception: TException) : Result()

        // Failed carries one of these to choose between fetching the operation again and ending
        // it.
        enum class ErrorType { SERVER, NETWORK }
    }

    companion object {
        @JvmStatic
        fun getNotificationPolicy(operation: Operation): NotificationPolicy =
            if (operation.notificationDisabled) NotificationPolicy.PREVENT_NOTIFICATION else NotificationPolicy.ALLOW_NOTIFICATION
    }
}
