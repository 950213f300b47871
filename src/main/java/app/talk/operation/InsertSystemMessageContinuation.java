/*
 * Keeps the suspended state of ChatRoomBgmOperations.insertSystemMessage between resumptions:
 * result holds the resume value, label the point to continue from, and the chatRoomBgm operation
 * is carried alongside them.
 */
package app.talk.operation;

import app.talk.thrift.Operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.NOTIFIED_UPDATE_CHATROOMBGM", f = "ChatRoomBgmOperations.kt", l = {51, 56}, m = "insertSystemMessage", v = 2)
public final class InsertSystemMessageContinuation extends ContinuationImpl {
    public Operation chatRoomBgm;
    public Object result;
    public int label;
    public final ChatRoomBgmOperations this$0;

    public InsertSystemMessageContinuation(ChatRoomBgmOperations chatRoomBgmOperations, ContinuationImpl completion) {
        super(completion);
        this.this$0 = chatRoomBgmOperations;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks a resumed call for the state machine
        this.label |= Integer.MIN_VALUE;
        // Re-enters insertSystemMessage with null and this object, and returns whatever that call
        // returns.
        return this.this$0.insertSystemMessage(null, this);
    }
}
