/*
 * report logs the store's name at error level under the tag DataStore; ComponentRegistry's key
 * makes one reporter per application.
 */
package registry;

import android.util.Log;

/** Reports a data store whose file could not be read and was replaced. */
public final class DataStoreErrorReporter {
    public void report(String dataStoreName) {
        Log.e("DataStore", "corrupt data store replaced: " + dataStoreName);
    }
}
