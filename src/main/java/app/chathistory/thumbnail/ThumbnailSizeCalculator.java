/*
 * Scales width and height by one common factor so the longer side fits a box of 240 dp converted
 * to pixels, and it never enlarges an image.
 */
package app.chathistory.thumbnail;

import android.content.Context;

import app.graphics.ImageSize;

/** Fits an image into the chat's thumbnail box, keeping its aspect ratio. */
public final class ThumbnailSizeCalculator {
    private static final int MAX_SIDE_DP = 240;

    private ThumbnailSizeCalculator() {
    }

    public static ImageSize calculate(Context context, int width, int height) {
        float maxSide = MAX_SIDE_DP * context.getResources().getDisplayMetrics().density;
        // E.g. density 2 gives maxSide 480, so 960x480 gets scale 0.5 and becomes 480x240, while
        // 200x100 keeps scale 1; Math.max(1, ...) avoids dividing by zero for 0x0.
        float scale = Math.min(1f, maxSide / Math.max(1, Math.max(width, height)));
        return new ImageSize(Math.round(width * scale), Math.round(height * scale));
    }
}
