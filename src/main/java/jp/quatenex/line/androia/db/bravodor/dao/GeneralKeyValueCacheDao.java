/*
 * Reads and writes the general key-value table by handing each call to GeneralKeyValueDao, so
 * nothing is held between calls.
 */
package jp.quatenex.line.androia.db.bravodor.dao;

/** The general key-value table read through the values it already holds; null when a key is unset. */
public final class GeneralKeyValueCacheDao {
    private GeneralKeyValueCacheDao() {
    }

    /**
     * Boolean.valueOf reads only the text true, in any case, as true; any other stored text reads
     * false.
     */
    public static Boolean getBoolean(GeneralKey key) {
        String value = GeneralKeyValueDao.get(key);
        return value != null ? Boolean.valueOf(value) : null;
    }

    public static void putString(GeneralKey key, String value) {
        GeneralKeyValueDao.putString(key, value);
    }

    public static void putBoolean(GeneralKey key, boolean value) {
        GeneralKeyValueDao.putBoolean(key, value);
    }
}
