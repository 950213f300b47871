/*
 * Holds the saved state of createChatIfNotExists between its suspensions, and restarts that method
 * when a suspended call completes.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Saved frame for UpdateChatRoomBgmProcessor.createChatIfNotExists, which has three suspension
 * points. Only result and label are stored here between them.
 */
@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.UPDATE_CHATROOMBGM", f = "ChatRoomBgmOperations.kt", l = {184, 189, 203}, m = "createChatIfNotExists", v = 2)
public final class UpdateChatRoomBgmCreateChatContinuation extends ContinuationImpl {
    // The value the completed call resumed with; the next step reads the chat id, or null, from
    // it.
    public Object result;
    public int label;
    public final UpdateChatRoomBgmProcessor this$0;

    public UpdateChatRoomBgmCreateChatContinuation(UpdateChatRoomBgmProcessor processor, ContinuationImpl completion) {
        super(completion);
        this.this$0 = processor;
    }

    // The arguments passed on resume are not read, because every step after the first takes what
    // it needs from result.
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        // Resumes with this frame. The flagged label selects continuation rather than a fresh
        // start.
        return this.this$0.createChatIfNotExists(0L, null, this);
    }
}
