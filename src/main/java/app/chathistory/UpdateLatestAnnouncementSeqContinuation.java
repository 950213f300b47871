/*
 * Keeps the resume label and the last result for MessageDataManager.updateLatestAnnouncementSeq
 * while it is suspended. It saves none of the call's arguments.
 */
package app.chathistory;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.chathistory.MessageDataManager", f = "MessageDataManager.kt", l = {2120, 2122}, m = "updateLatestAnnouncementSeq", v = 2)
public final class UpdateLatestAnnouncementSeqContinuation extends ContinuationImpl {
    public Object result;
    public final MessageDataManager messageDataManager;
    public int label;

    public UpdateLatestAnnouncementSeqContinuation(MessageDataManager messageDataManager, ContinuationImpl continuation) {
        super(continuation);
        this.messageDataManager = messageDataManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Once the sign bit is set, updateLatestAnnouncementSeq is called again with null for both
        // arguments and this object as the continuation, so the method continues from this state.
        this.label |= Integer.MIN_VALUE;
        return this.messageDataManager.updateLatestAnnouncementSeq(null, null, this);
    }
}
