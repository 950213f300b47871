/*
 * Keeps, for each sticker package type, the set of package ids the talk server reports, in the
 * private "packages" preferences under the type's enum name. Callers get the manager through KEY,
 * whose create builds it from a context; sync then overwrites one type's set.
 */
package app.packages;

import android.content.Context;
import android.content.SharedPreferences;

import app.packagetypes.PackageType;
import app.services.ServiceLocator;

import java.util.HashSet;

import talkserver.TalkServer;

/** Keeps the account's sticker package ids by type, as the talk server has them. */
public final class PackageSyncManager {
    public static final Key KEY = new Key();

    private final SharedPreferences prefs;

    PackageSyncManager(Context context) {
        prefs = context.getSharedPreferences("packages", Context.MODE_PRIVATE);
    }

    /** Replaces the stored ids of the type with the server's; the flags ask nothing more of it here. */
    public void sync(PackageType type, boolean force, boolean notify, boolean includeExpired) {
        // The server's ids are copied into a new HashSet for putStringSet, and commit finishes the
        // write before sync returns.
        prefs.edit().putStringSet(type.name(), new HashSet<>(TalkServer.getInstance().getPackageIds(type.name()))).commit();
    }

    public static final class Key implements ServiceLocator.Key<PackageSyncManager> {
        @Override
        public PackageSyncManager create(Context context) {
            return new PackageSyncManager(context);
        }
    }
}
