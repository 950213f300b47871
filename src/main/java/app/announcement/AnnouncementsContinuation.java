/*
 * Continuation for ChatAnnouncementBo.getAnnouncements, which may suspend at several points; it
 * keeps the resume result and state label and re-enters that method with itself.
 */
package app.announcement;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "jp.quatenex.line.androia.chatannouncement.ChatAnnouncementBo", f = "ChatAnnouncementBo.kt", l = {55, 56, 58}, m = "getAnnouncements", v = 2)
public final class AnnouncementsContinuation extends ContinuationImpl {
    // Holds a chat id kept across suspensions; invokeSuspend itself never reads it.
    public String chatId;
    public Object result;
    public final ChatAnnouncementBo announcementBo;
    public int label;

    public AnnouncementsContinuation(ChatAnnouncementBo announcementBo, ContinuationImpl continuation) {
        super(continuation);
        this.announcementBo = announcementBo;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of label marks a resume under the Kotlin coroutine convention.
        this.label |= Integer.MIN_VALUE;
        return this.announcementBo.getAnnouncements(null, this);
    }
}
