/*
 * Continuation for ChatAnnouncementBo.getLatestAnnouncementSeq: it keeps the resume result and
 * state label, and on invokeSuspend calls that suspend method again with itself to continue after
 * the suspension.
 */
package app.announcement;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.chatannouncement.ChatAnnouncementBo", f = "ChatAnnouncementBo.kt", l = {275}, m = "getLatestAnnouncementSeq", v = 2)
public final class LatestAnnouncementSeqContinuation extends ContinuationImpl {
    public Object result;
    public final ChatAnnouncementBo announcementBo;
    public int label;

    public LatestAnnouncementSeqContinuation(ChatAnnouncementBo announcementBo, ContinuationImpl continuation) {
        super(continuation);
        this.announcementBo = announcementBo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Under the Kotlin coroutine convention, this sign bit marks the call as a resume of this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.announcementBo.getLatestAnnouncementSeq(null, this);
    }
}
