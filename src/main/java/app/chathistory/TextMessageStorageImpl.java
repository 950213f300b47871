/*
 * Built from a Context, which the constructor does not keep, and it has no state or methods.
 */
package app.chathistory;

import android.content.Context;

/** Storage of text messages. */
public final class TextMessageStorageImpl {
    public TextMessageStorageImpl(Context context) {
    }
}
