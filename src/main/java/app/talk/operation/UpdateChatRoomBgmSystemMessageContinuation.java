/*
 * Keeps the suspended state of UpdateChatRoomBgmProcessor.insertSystemMessage between resumptions:
 * result holds the resume value, label the point to continue from, and the message field carries
 * an Operation alongside them.
 */
package app.talk.operation;

import app.talk.thrift.Operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.UPDATE_CHATROOMBGM", f = "ChatRoomBgmOperations.kt", l = {160, 165}, m = "insertSystemMessage", v = 2)
public final class UpdateChatRoomBgmSystemMessageContinuation extends ContinuationImpl {
    public Operation message;
    public Object result;
    public int label;
    public final UpdateChatRoomBgmProcessor this$0;

    public UpdateChatRoomBgmSystemMessageContinuation(UpdateChatRoomBgmProcessor processor, ContinuationImpl completion) {
        super(completion);
        this.this$0 = processor;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        // Re-enters insertSystemMessage with null and this object, returning its result unchanged.
        return this.this$0.insertSystemMessage(null, this);
    }
}
