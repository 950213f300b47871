/*
 * Adapts processors that work on OperationContext and report Processed to the generic processor
 * interface.
 */
package app.talk.processor

import app.talk.thrift.Operation
import processor.ProcessContext
import talkservice.OperationType

/** A processor of the app.talk family: it handles the operation it receives and says whether it did. */
abstract class OperationProcessor(type: OperationType) : processor.OperationProcessor(type) {

    abstract suspend fun processReceivedOperation(context: OperationContext, operation: Operation): Result

    /**
     * The context is cast to OperationContext, which is what the dispatcher passes. Processed is
     * the only subclass, so the result cast holds.
     */
    final override suspend fun process(context: ProcessContext, operation: talkservice.Operation): processor.OperationProcessor.Result =
        processor.OperationProcessor.Result.Completed((processReceivedOperation(context as OperationContext, operation) as Result.Processed).processed)

    sealed class Result {
        class Processed(@JvmField val processed: Boolean) : Result()
    }
}
