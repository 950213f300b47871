/*
 * Continuation for ChatAnnouncementBo.getAnnouncementViewStatus: it keeps the result delivered on
 * resumption and the state label, then calls the suspend method again with itself so execution
 * continues after its suspension.
 */
package app.announcement;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.chatannouncement.ChatAnnouncementBo", f = "ChatAnnouncementBo.kt", l = {288}, m = "getAnnouncementViewStatus", v = 2)
public final class AnnouncementViewStatusContinuation extends ContinuationImpl {
    public Object result;
    public final ChatAnnouncementBo announcementBo;
    public int label;

    public AnnouncementViewStatusContinuation(ChatAnnouncementBo announcementBo, ContinuationImpl continuation) {
        super(continuation);
        this.announcementBo = announcementBo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks a resume under the Kotlin coroutine convention, so the
        // method reuses this continuation instead of creating another.
        this.label |= Integer.MIN_VALUE;
        return this.announcementBo.getAnnouncementViewStatus(null, this);
    }
}
