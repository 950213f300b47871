/*
 * Declares the three phases of a task. Only onUpgradeApp receives the writable database, and a
 * task may leave any phase empty.
 */
package app.upgradetask;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** One app upgrade step; AppUpgradeRunner calls each phase for every task before the next phase. */
public interface UpgradeTask {
    void onUpgradeApp(Context context, SQLiteDatabase db);

    void onPostUpgradeApp(Context context);

    void onUpgradeAppCompleted(Context context);
}
