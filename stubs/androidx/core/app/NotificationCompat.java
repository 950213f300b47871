/*
 * Action just stores arguments; androidx's also sets extras, defaults.
 */
package androidx.core.app;

import android.app.PendingIntent;

/**
 * Stand-in for androidx.core's NotificationCompat (not obtainable here): only Action, a
 * notification button with its icon, title and the intent it sends.
 */
public class NotificationCompat {
    public static class Action {
        public final int icon;
        public final CharSequence title;
        public final PendingIntent actionIntent;

        public Action(int icon, CharSequence title, PendingIntent intent) {
            this.icon = icon;
            this.title = title;
            this.actionIntent = intent;
        }
    }
}
