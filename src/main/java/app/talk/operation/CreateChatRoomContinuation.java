/*
 * Stores the suspension state of NotifiedRegisterUserProcessor.createChatRoom, including one
 * String value in L$0 that must survive the pause, and resumes by calling createChatRoom with
 * itself.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.NOTIFIED_REGISTER_USER", f = "NOTIFIED_REGISTER_USER.kt", l = { 158 }, m = "createChatRoom", v = 2)
public final class CreateChatRoomContinuation extends ContinuationImpl
{
    public String L$0;
    public int label;
    public Object result;
    public final NotifiedRegisterUserProcessor this$0;
    
    public CreateChatRoomContinuation(final NotifiedRegisterUserProcessor notifiedRegisterUserProcessor, final ContinuationImpl completion) {
        this$0 = notifiedRegisterUserProcessor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit set here tells createChatRoom that it is being resumed through this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createChatRoom(null, this);
    }
}
