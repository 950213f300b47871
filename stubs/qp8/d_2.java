package qp8;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** The coroutines library's ContinuationImpl under its obfuscated name. */
public abstract class d_2 extends ContinuationImpl {
    public d_2(Continuation<Object> completion) {
        super(completion);
    }
}
