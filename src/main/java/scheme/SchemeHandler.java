/*
 * open starts whichever activity handles the uri, and FLAG_ACTIVITY_NEW_TASK lets a non-activity
 * context start it. When no activity handles the uri, startActivity throws.
 */
package scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens uris the app is given. */
public final class SchemeHandler {
    private SchemeHandler() {
    }

    /** Opens the uri as a view intent. */
    public static void open(Context context, Uri uri, SchemeSource source) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
