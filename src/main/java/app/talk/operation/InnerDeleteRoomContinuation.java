/*
 * Keeps DeleteRoomProcessor.innerDeleteRoom's progress while it is suspended: one String value in
 * L$0, the step in label and the value it resumes with in result.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.LEAVE_ROOM", f = "LEAVE_ROOM.kt", l = { 117, 122 }, m = "innerDeleteRoom", v = 2)
public final class InnerDeleteRoomContinuation extends ContinuationImpl
{
    public String L$0;
    public int label;
    public Object result;
    public final DeleteRoomProcessor this$0;
    
    public InnerDeleteRoomContinuation(final DeleteRoomProcessor deleteRoomProcessor, final ContinuationImpl completion) {
        this$0 = deleteRoomProcessor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit in label separates this resumption from an ordinary call to
        // innerDeleteRoom.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.innerDeleteRoom(null, this);
    }
}
