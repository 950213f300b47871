/*
 * Records where ChatRoomBgmOperations.createChatIfNotExists stopped when it suspended. label
 * tracks the step and result receives the value it resumes with, and invokeSuspend re-enters that
 * method with this object.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.NOTIFIED_UPDATE_CHATROOMBGM", f = "ChatRoomBgmOperations.kt", l = { 75, 80, 94 }, m = "createChatIfNotExists", v = 2)
public final class ChatRoomBgmCreateChatContinuation extends ContinuationImpl
{
    public int label;
    public Object result;
    public final ChatRoomBgmOperations this$0;
    
    public ChatRoomBgmCreateChatContinuation(final ChatRoomBgmOperations operations, final ContinuationImpl completion) {
        this$0 = operations;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the sign bit of label marks the re-entry as a resumption, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createChatIfNotExists(0L, null, this);
    }
}
