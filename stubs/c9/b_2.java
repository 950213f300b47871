package c9;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/** Stand-in for the EXIF reader under its obfuscated name; it is android.media.ExifInterface. */
public final class b_2 extends ExifInterface {
    public b_2(File file) throws IOException {
        super(file);
    }

    /** getAttributeInt. */
    public int d(int defaultValue, String tag) {
        return getAttributeInt(tag, defaultValue);
    }
}
