/*
 * Carries the state of NotifiedInviteIntoChatProcessor.createFakeChat across its suspensions:
 * three String values, one long, the step in label and the value handed back in result.
 * invokeSuspend feeds that value back by re-entering createFakeChat with this object.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.NOTIFIED_INVITE_INTO_CHAT", f = "NOTIFIED_INVITE_INTO_CHAT.kt", l = { 132, 141, 147, 149 }, m = "createFakeChat", v = 2)
public final class CreateFakeChatContinuation extends ContinuationImpl
{
    public String L$0;
    public String L$1;
    public String L$2;
    public long J$0;
    public int label;
    public Object result;
    public final NotifiedInviteIntoChatProcessor this$0;
    
    public CreateFakeChatContinuation(final NotifiedInviteIntoChatProcessor processor, final ContinuationImpl completion) {
        this$0 = processor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Flagging the top bit of label keeps the resumption apart from a new call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createFakeChat(null, null, null, null, 0L, this);
    }
}
