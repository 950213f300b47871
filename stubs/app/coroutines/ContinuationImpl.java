package app.coroutines;

import kotlin.coroutines.Continuation;

/** Stand-in name for kotlin's ContinuationImpl (the saved frame of a suspend function); a subclass of it. */
public abstract class ContinuationImpl extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ContinuationImpl(Continuation<Object> completion) {
        super(completion);
    }
}
