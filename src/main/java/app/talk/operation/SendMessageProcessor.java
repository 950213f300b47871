package app.talk.operation;

/** Sends the user's messages. */
public class SendMessageProcessor {
    /** The expired-sticker task pending, if any. */
    public static ExpiredStickerTask expiredStickerTask;
}
