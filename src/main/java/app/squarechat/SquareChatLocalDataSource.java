/*
 * Wraps the square chat table adapter it is given; the field is package-visible, so code in
 * app.squarechat reaches the adapter directly.
 */
package app.squarechat;

import com.linecorp.square.v2.dao.chat.SquareChatTableAdapterImpl;

/** The local source of square chats, over the square chat table. */
public final class SquareChatLocalDataSource {
    final SquareChatTableAdapterImpl tableAdapter;

    public SquareChatLocalDataSource(SquareChatTableAdapterImpl tableAdapter) {
        this.tableAdapter = tableAdapter;
    }
}
