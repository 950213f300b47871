/*
 * Saves ServiceChatNotificationProcessor.showNotification's state across a suspension: a String, a
 * NotificationContent and a long it still needs, plus the step in label and the value it resumes
 * with in result. invokeSuspend continues the method by calling it with itself.
 */
package app.talk.operation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.talkop.processor.impl.UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT", f = "UPDATE_SERVICE_CHAT_NOTIFICATION_TEXT.kt", l = { 96 }, m = "showNotification", v = 2)
public final class ShowNotificationContinuation extends ContinuationImpl
{
    public String L$0;
    public ServiceChatNotificationProcessor.NotificationContent L$1;
    public long J$0;
    public int label;
    public Object result;
    public final ServiceChatNotificationProcessor this$0;
    
    // completion is the caller's continuation, which ContinuationImpl resumes when
    // showNotification finishes.
    public ShowNotificationContinuation(final ServiceChatNotificationProcessor processor, final ContinuationImpl completion) {
        this$0 = processor;
        super(completion);
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.showNotification(null, 0L, null, this);
    }
}
