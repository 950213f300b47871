/*
 * Holds a layout; TalkClient.getCombinationStickerId asks the server for the id of such a layout.
 */
package sticker;

/**
 * A sticker combined from several stickers; its layout names them. The server gives each layout
 * an id, which a message of the sticker carries.
 */
public final class CombinationSticker {
    /** The content metadata keys of a combination sticker's layout and id. */
    public static final String LAYOUT = "COMBINATION_STICKER_LAYOUT";
    public static final String ID = "COMBINATION_STICKER_ID";

    public final String layout;

    public CombinationSticker(String layout) {
        this.layout = layout;
    }
}
