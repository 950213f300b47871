/*
 * Decides whether a failed message may be resent, and consults StickerStore only for sticker
 * messages.
 */
package app.talk.failure;

import app.chathistory.content.MessageContentInfo;
import app.protocol.MessageContentType;
import app.sticker.StickerStore;
import app.talk.thrift.ErrorCode;

/**
 * Whether a failed sticker message may be sent again: not when its package has expired, nor when
 * the server refused it as not owned and still does not count the user as its owner.
 */
public final class StickerPolicy {
    private final StickerStore stickerStore;

    public StickerPolicy(StickerStore stickerStore) {
        this.stickerStore = stickerStore;
    }

    public boolean canResend(ErrorCode code, MessageContentInfo content, int flags) {
        if (content.contentType != MessageContentType.STICKER) {
            return true;
        }
        long packageId = content.metadata.getStickerPackageId();
        // Expiry is checked first and locally, and the server is asked about ownership only for
        // USER_NOT_STICKER_OWNER. E.g. a package that has not expired, was refused as not owned
        // and is now reported as owned can be resent.
        return !stickerStore.isExpired(packageId) && (code != ErrorCode.USER_NOT_STICKER_OWNER || stickerStore.isOwned(packageId));
    }
}
