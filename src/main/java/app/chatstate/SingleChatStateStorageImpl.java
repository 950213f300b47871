/*
 * Built from a Context, which the constructor does not keep, and it has no state or methods.
 */
package app.chatstate;

import android.content.Context;

/** Storage of the state of one-to-one chats. */
public final class SingleChatStateStorageImpl {
    public SingleChatStateStorageImpl(Context context) {
    }
}
