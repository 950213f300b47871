/*
 * Stores typed values as strings in the general key-value table through static GeneralKeyValueDao
 * calls. Setters hand the value to put, and getters read the string back and parse it. Nothing is
 * held here, so every call goes to the DAO.
 */
package app.bravodor;

import jp.quatenex.line.androia.db.bravodor.dao.BravoDorKey;
import jp.quatenex.line.androia.db.bravodor.dao.GeneralKeyValueDao;

/** Keeps its values in the general key-value table; an unset key reads as null, 0 or false. */
public final class BravoDorStoreImpl implements BravoDorStore {

    @Override
    public void setString(BravoDorKey key, String value) {
        GeneralKeyValueDao.put(key, value);
    }

    @Override
    public String getString(BravoDorKey key) {
        return GeneralKeyValueDao.get(key);
    }

    @Override
    public long getLong(BravoDorKey key) {
        String value = GeneralKeyValueDao.get(key);
        // An unset key gives 0; text that is not a long, such as "abc", throws
        // NumberFormatException.
        return value != null ? Long.parseLong(value) : 0L;
    }

    @Override
    public void setLong(BravoDorKey key, long value) {
        GeneralKeyValueDao.put(key, value);
    }

    @Override
    public void setInt(BravoDorKey key, int value) {
        GeneralKeyValueDao.put(key, value);
    }

    @Override
    public boolean getBoolean(BravoDorKey key) {
        // parseBoolean is true only for "true" in any letter case, so null or any other text reads
        // as false.
        return Boolean.parseBoolean(GeneralKeyValueDao.get(key));
    }

    @Override
    public int getInt(BravoDorKey key) {
        String value = GeneralKeyValueDao.get(key);
        return value != null ? Integer.parseInt(value) : 0;
    }

    @Override
    public void setBoolean(BravoDorKey key, boolean value) {
        GeneralKeyValueDao.put(key, value);
    }

    @Override
    public void remove(BravoDorKey key) {
        GeneralKeyValueDao.remove(key);
    }
}
