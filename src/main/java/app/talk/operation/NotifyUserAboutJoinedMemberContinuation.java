/*
 * Preserves NotifiedAcceptChatInvitationProcessor.notifyUserAboutJoinedMember across its
 * suspensions by holding a ChatInfo, a String and an Operation alongside the step in label.
 * invokeSuspend stores the delivered value in result and calls the method again with this object.
 */
package app.talk.operation;

import chatinfo.ChatInfo;
import talkservice.Operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.NOTIFIED_ACCEPT_CHAT_INVITATION", f = "NOTIFIED_ACCEPT_CHAT_INVITATION.kt", l = { 82, 94 }, m = "notifyUserAboutJoinedMember", v = 2)
public final class NotifyUserAboutJoinedMemberContinuation extends ContinuationImpl
{
    public ChatInfo L$0;
    public String L$1;
    public Operation L$2;
    public int label;
    public Object result;
    public final NotifiedAcceptChatInvitationProcessor this$0;
    
    // completion is the caller's continuation, resumed by ContinuationImpl when the method
    // finishes.
    public NotifyUserAboutJoinedMemberContinuation(final NotifiedAcceptChatInvitationProcessor processor, final ContinuationImpl completion) {
        this$0 = processor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.notifyUserAboutJoinedMember(null, null, null, this);
    }
}
