package qp8;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The coroutines library's ContinuationImpl under its obfuscated name. */
public abstract class d_2 extends ContinuationImpl {
    public d_2(d_2 completion) {
        super(completion);
    }

    private d_2(Continuation<Object> completion) {
        super(completion);
    }

    /** The continuation as a d_2: itself, or a frame that hands its result on to it (a caller compiled by kotlinc). */
    @SuppressWarnings("unchecked")
    public static d_2 of(Continuation<?> continuation) {
        return continuation instanceof d_2 ? (d_2) continuation : new d_2((Continuation<Object>) continuation) {
            @Override
            protected Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                return result;
            }
        };
    }
}
