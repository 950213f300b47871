package app.chat;

/** The app's chat rooms. */
public final class ChatRoomStore {
}
