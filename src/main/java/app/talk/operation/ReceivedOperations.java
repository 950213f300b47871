/*
 * Shares three things among the operation processors of this package: the message thrown when a
 * frame is resumed in a state it never reached, the mapping of a failed client call to a processor
 * failure, and a reusable suspension frame for process. frame() and ProcessFrame.invokeSuspend
 * work as a pair. Resuming sets the sign bit of label and re-enters process with this frame, and
 * frame() clears the bit and hands the same object back so the call continues at the saved label.
 */
package app.talk.operation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import processor.OperationProcessor;
import talkclient.CallResult;
import talkservice.ServerException;

/** What the processors of received operations share. */
final class ReceivedOperations {
    static final String BAD_RESUME = "call to 'resume' before 'invoke' with coroutine";

    private ReceivedOperations() {
    }

    /** A failed call: a refusal is a server error, anything else a network error. */
    static OperationProcessor.Result failed(CallResult<?> result) {
        // The cast throws ClassCastException unless the caller passes a failure.
        CallResult.Failure<?> failure = (CallResult.Failure<?>) result;
        return new OperationProcessor.Result.Failed(failure.exception instanceof ServerException
                ? OperationProcessor.Result.ErrorType.SERVER : OperationProcessor.Result.ErrorType.NETWORK, failure.exception);
    }

    /** The saved frame of a processor's process. */
    static final class ProcessFrame extends ContinuationImpl {
        Object L$0;
        int label;
        Object result;
        final OperationProcessor this$0;

        ProcessFrame(OperationProcessor processor, Continuation<?> completion) {
            super((Continuation<Object>) completion);
            this$0 = processor;
        }

        @Override
        public Object invokeSuspend(Object result) {
            this.result = result;
            // Marks the frame as resumed. With label 1, say, it becomes 1 | MIN_VALUE, and frame()
            // subtracts the bit to get 1 back.
            label |= Integer.MIN_VALUE;
            // Context and operation are null here, so only the frame carries state across the
            // resume.
            return this$0.process(null, null, this);
        }
    }

    /** The frame to resume, or a new one. */
    static ProcessFrame frame(OperationProcessor processor, Continuation<?> continuation) {
        // Without the bit set, even a ProcessFrame is taken as the caller's completion and wrapped
        // in a new frame.
        if (continuation instanceof ProcessFrame && (((ProcessFrame) continuation).label & Integer.MIN_VALUE) != 0) {
            ProcessFrame x = (ProcessFrame) continuation;
            x.label -= Integer.MIN_VALUE;
            return x;
        }
        return new ProcessFrame(processor, continuation);
    }
}
