/*
 * Shares objects between screens under int keys in one SparseArray, held in memory for the life of
 * the process. Every access synchronizes on the single instance, so threads see one consistent
 * map.
 */
package taxi.sixcrore.customer.cache;

import android.util.SparseArray;

/**
 * Process-wide in-memory cache keyed by int; nothing is persisted.
 */
public class CacheManager {

    private static final CacheManager sInstance = new CacheManager();

    private final SparseArray<Object> mValues = new SparseArray<>();

    public static CacheManager getInstance() {
        return sInstance;
    }

    /**
     * Returns null for a key never put, or for any key after clearData.
     */
    public synchronized Object getValue(int key) {
        return mValues.get(key);
    }

    public synchronized void putValue(int key, Object value) {
        mValues.put(key, value);
    }

    public synchronized void clearData() {
        mValues.clear();
    }
}
