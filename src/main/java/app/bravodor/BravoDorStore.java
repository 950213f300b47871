package app.bravodor;

import android.content.Context;

import component.ComponentProvider;
import errors.ProviderErrors;
import jp.quatenex.line.androia.db.bravodor.dao.BravoDorKey;

/**
 * Typed get and set store keyed by BravoDorKey. Obtain it through PROVIDER instead of
 * constructing an implementation directly.
 */
public interface BravoDorStore {

    public static final BravoDorStoreProvider PROVIDER = BravoDorStoreProvider.INSTANCE;

    /**
     * String型の値をセットする
     */
    public void setString(BravoDorKey key, String value);
    /**
     * String型の値を取得する
     */
    public String getString(BravoDorKey key);

    /**
     * long型の値を取得する
     */
    public long getLong(BravoDorKey key);

    /**
     * long型の値をセットする
     */
    public void setLong(BravoDorKey key, long value);

    /**
     * int型の値をセットする
     */
    public void setInt(BravoDorKey key, int value);

    /**
     * boolean型の値を取得する
     */
    public boolean getBoolean(BravoDorKey key);

    /**
     * int型の値を取得する
     */
    public int getInt(BravoDorKey key);

    /**
     * boolean型の値をセットする
     */
    public void setBoolean(BravoDorKey key, boolean value);

    /**
     * Keyの値を削除する
     */
    public void remove(BravoDorKey key);

    /**
     * create wraps a new BravoDorStoreImpl on each call. The cast needs whatever
     * ComponentProvider.wrap returns to implement BravoDorStore, or it throws ClassCastException.
     */
    public static final class BravoDorStoreProvider extends ComponentProvider {
        public static final BravoDorStoreProvider INSTANCE = new BravoDorStoreProvider();

        @Override
        public final Object create(Context context) throws ProviderErrors.Creation.Failed, ProviderErrors.Creation.Interrupted {
            return (BravoDorStore) ComponentProvider.wrap(context, new BravoDorStoreImpl());
        }
    }
}
