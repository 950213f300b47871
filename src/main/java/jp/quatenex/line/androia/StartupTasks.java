/*
 * Enum constants each carry one housekeeping step in their own run body, reached through the
 * abstract run.
 */
package jp.quatenex.line.androia;

import java.io.File;

import appcontext.AppContextProvider;

/** Housekeeping tasks of the app. */
public enum StartupTasks {
    /** Deletes the app's temporary files (files/tmp). */
    CLEANUP {
        @Override
        public void run() {
            File[] files = new File(AppContextProvider.get().getFilesDir(), "tmp").listFiles();
            // A null from listFiles, as when tmp is missing, means there is nothing to delete.
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    };

    public abstract void run();
}
