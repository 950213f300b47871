/*
 * When run, records a package's expiry with its version in StickerStore, then releases
 * SendMessageProcessor's pending-task slot.
 */
package app.talk.operation;

import app.chat.ChatRoomStore;
import app.sticker.StickerStore;

/**
 * Marks a sticker package that the server no longer lets the user send as expired. While it is
 * pending, SendMessageProcessor.expiredStickerTask holds it.
 */
public final class ExpiredStickerTask implements Runnable {
    final long packageId;
    private final long packageVersion;
    private final StickerStore stickerStore;

    public ExpiredStickerTask(long packageId, StickerStore stickerStore, long packageVersion, ChatRoomStore chatRoomStore) {
        this.packageId = packageId;
        this.stickerStore = stickerStore;
        this.packageVersion = packageVersion;
    }

    @Override
    public void run() {
        stickerStore.markExpired(packageId, packageVersion);
        synchronized (SendMessageProcessor.class) {
            // The slot is cleared only if it still holds this task, checked under a lock on
            // SendMessageProcessor.class, so a newer task stored there meanwhile is kept.
            if (SendMessageProcessor.expiredStickerTask == this) {
                SendMessageProcessor.expiredStickerTask = null;
            }
        }
    }
}
