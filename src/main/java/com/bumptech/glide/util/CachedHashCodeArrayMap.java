/*
 * Caches the hash code of an ArrayMap and drops that cache on clear, put, putAll, setValueAt and
 * removeAt, so the next hashCode call computes it again. A stored 0 marks the cache as empty, so a
 * map whose hash really is 0 computes it again on every call.
 */
package com.bumptech.glide.util;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

public final class CachedHashCodeArrayMap<K, V>
        extends ArrayMap<K, V>
{
    private int cachedHashCode;

    @Override
    public void clear()
    {
        cachedHashCode = 0;
        super.clear();
    }

    @Override
    public int hashCode()
    {
        if (cachedHashCode == 0)
        {
            cachedHashCode = super.hashCode();
        }
        return cachedHashCode;
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> simplearraymap)
    {
        cachedHashCode = 0;
        super.putAll(simplearraymap);
    }

    @Override
    public V removeAt(int i)
    {
        cachedHashCode = 0;
        return super.removeAt(i);
    }

    @Override
    public V setValueAt(int i, V v)
    {
        cachedHashCode = 0;
        return super.setValueAt(i, v);
    }

    @Override
    public V put(K k, V v)
    {
        cachedHashCode = 0;
        return super.put(k, v);
    }
}
