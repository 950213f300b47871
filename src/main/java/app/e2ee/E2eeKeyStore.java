/*
 * Keeps keys Base64-encoded in private preferences, each under the name chatId/keyId. getKey
 * decodes one entry. restoreKeys fetches the chat's key backup from the talk server and writes, in
 * one edit, only the ids not already stored.
 */
package app.e2ee;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.Map;

import registry.ComponentRegistry;
import talkserver.TalkServer;

/** The E2EE keys of this device, by chat and key id; restores missing ones from the server's key backup. */
public final class E2eeKeyStore {
    public static final ComponentRegistry.Key<E2eeKeyStore> PROVIDER = E2eeKeyStore::new;

    private final SharedPreferences keys;

    private E2eeKeyStore(Context context) {
        keys = context.getSharedPreferences("e2ee_keys", Context.MODE_PRIVATE);
    }

    public byte[] getKey(String chatId, int keyId) {
        // E.g. chat c1 and key id 3 read the entry c1/3, and a missing entry gives null instead of
        // a key.
        String key = keys.getString(chatId + "/" + keyId, null);
        return key == null ? null : Base64.decode(key, Base64.NO_WRAP);
    }

    /** Stores the chat's backed-up keys that are missing here; returns how many were restored. */
    public int restoreKeys(String chatId) {
        int restored = 0;
        SharedPreferences.Editor editor = keys.edit();
        // Each backup entry maps a key id to its raw key bytes, and the id becomes the part of the
        // name after the slash.
        for (Map.Entry<Integer, byte[]> backup : TalkServer.getInstance().fetchE2eeKeys(chatId).entrySet()) {
            String name = chatId + "/" + backup.getKey();
            // A key already stored is left as it is, so a second restore right after a first one
            // counts 0.
            if (!keys.contains(name)) {
                editor.putString(name, Base64.encodeToString(backup.getValue(), Base64.NO_WRAP));
                restored++;
            }
        }
        // Writes all new entries at once and synchronously before the count is returned.
        editor.commit();
        return restored;
    }
}
