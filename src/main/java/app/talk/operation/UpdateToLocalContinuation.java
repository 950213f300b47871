/*
 * Carries ServiceChatNotificationProcessor.updateToLocal across a suspension, with a String and a
 * ServiceChatEntity in its fields, the reached step in label and the resumed value in result.
 * invokeSuspend picks the method up again by calling it with this object.
 */
package app.talk.operation;

import servicechat.ServiceChatEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT", f = "UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT.kt", l = { 109, 119 }, m = "updateToLocal", v = 2)
public final class UpdateToLocalContinuation extends ContinuationImpl
{
    public String L$0;
    public ServiceChatEntity L$1;
    public int label;
    public Object result;
    public final ServiceChatNotificationProcessor this$0;
    
    public UpdateToLocalContinuation(final ServiceChatNotificationProcessor processor, final ContinuationImpl completion) {
        this$0 = processor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateToLocal(null, null, this);
    }
}
