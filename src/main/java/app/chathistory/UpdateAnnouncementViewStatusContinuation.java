/*
 * Keeps the resume label and the last result for MessageDataManager.updateAnnouncementViewStatus
 * while it is suspended. Unlike the delete and decrypt continuations, it stores none of the call's
 * arguments.
 */
package app.chathistory;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.chathistory.MessageDataManager", f = "MessageDataManager.kt", l = {2131, 2133}, m = "updateAnnouncementViewStatus", v = 2)
public final class UpdateAnnouncementViewStatusContinuation extends ContinuationImpl {
    public Object result;
    public final MessageDataManager messageDataManager;
    public int label;

    public UpdateAnnouncementViewStatusContinuation(MessageDataManager messageDataManager, ContinuationImpl continuation) {
        super(continuation);
        this.messageDataManager = messageDataManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets label's sign bit, then calls updateAnnouncementViewStatus again with null, 0 and
        // this object as the continuation, so the call continues from this state instead of
        // starting over.
        this.label |= Integer.MIN_VALUE;
        return this.messageDataManager.updateAnnouncementViewStatus(null, 0, this);
    }
}
