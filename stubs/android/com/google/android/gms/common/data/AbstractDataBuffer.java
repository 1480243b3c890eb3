// Stand-in for Google Play services common: AbstractDataBuffer, here a plain list.
package com.google.android.gms.common.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractDataBuffer<T> implements Iterable<T> {

    private final List<T> mItems;

    protected AbstractDataBuffer(List<T> items) {
        mItems = new ArrayList<>(items);
    }

    public T get(int position) {
        return mItems.get(position);
    }

    public int getCount() {
        return mItems.size();
    }

    @Override
    public Iterator<T> iterator() {
        return mItems.iterator();
    }

    /**
     * Frees nothing, and items stay readable afterwards; the library closes the backing data here.
     */
    public void release() {
    }
}
