/*
 * Answers sticker questions for StickerPolicy. Ownership is asked of the talk server on every
 * call, while expiry is only what markExpired has recorded in this instance. That record is a
 * concurrent map, so tasks on other threads may write it.
 */
package app.sticker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import registry.ComponentRegistry;
import talkclient.CallResult;
import talkclient.TalkClient;

/** The user's sticker packages: ownership as the server has it, and the packages found expired. */
public final class StickerStore {
    public static final ComponentRegistry.Key<StickerStore> KEY = context -> new StickerStore();

    /** Version of each expired package, by package id. */
    private final Map<Long, Long> expiredPackages = new ConcurrentHashMap<>();

    public boolean isOwned(long packageId) {
        CallResult<Boolean> result = TalkClient.getInstance().isStickerOwner(packageId);
        // Any failed call counts as not owned.
        return result instanceof CallResult.Success && ((CallResult.Success<Boolean>) result).value;
    }

    public void markExpired(long packageId, long packageVersion) {
        expiredPackages.put(packageId, packageVersion);
    }

    public boolean isExpired(long packageId) {
        return expiredPackages.containsKey(packageId);
    }
}
