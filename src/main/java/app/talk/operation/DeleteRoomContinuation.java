/*
 * Pauses and resumes DeleteRoomProcessor.deleteRoom. It saves no values of its own, only the
 * reached step in label and the value delivered on resumption in result.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.LEAVE_ROOM", f = "LEAVE_ROOM.kt", l = { 94, 106 }, m = "deleteRoom", v = 2)
public final class DeleteRoomContinuation extends ContinuationImpl
{
    public Object result;
    public int label;
    public final DeleteRoomProcessor this$0;
    
    public DeleteRoomContinuation(final DeleteRoomProcessor deleteRoomProcessor, final ContinuationImpl completion) {
        this$0 = deleteRoomProcessor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit of label marks this re-entry as a resumption of the saved step.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.deleteRoom(null, this);
    }
}
