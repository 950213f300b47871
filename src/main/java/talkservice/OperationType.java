package talkservice;

/** The kinds of operation in the account's operation log. */
public enum OperationType {
    NOTIFIED_FORCE_SYNC,
    NOTIFIED_FRIEND_REQUEST,
    NOTIFIED_REDIRECT,
    REGISTER_USERID,
    FAILED_SEND_MESSAGE,
    NOTIFIED_UPDATE_CONTENT_PREVIEW,
    SEND_MESSAGE,
    SEND_CONTENT
}
