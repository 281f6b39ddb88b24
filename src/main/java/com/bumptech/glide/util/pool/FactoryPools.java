/*
 * Builds object pools that create an instance through a Factory when the pool is empty and run a
 * Resetter on each object handed back. ResetPool wraps a Pools.Pool. acquire takes a pooled object
 * or makes a new one, and release resets the object before passing it to the wrapped pool. Objects
 * that implement Poolable have their StateVerifier marked recycled on release and not recycled on
 * acquire. createPool uses a resetter that does nothing, while list pools clear each list before
 * pooling it.
 */
package com.bumptech.glide.util.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools
{
    /**
     * This one stateless instance serves every type: getNoopResetter casts it to any Resetter<T>,
     * which works because it never touches its argument.
     */
    private static final Resetter<Object> noopResetter = new Resetter<Object>() {
        @Override
        public void reset(Object obj)
        {
        }
    };

    private static <T extends Poolable> Pools.Pool<T> withNoopResetter(Pools.Pool<T> pool, Factory<T> factory)
    {
        return wrapPool(pool, factory, getNoopResetter());
    }

    private static <T> Pools.Pool<T> wrapPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter)
    {
        return new ResetPool<>(pool, factory, resetter);
    }

    public static interface Poolable
    {
        StateVerifier getStateVerifier();
    }
    public static interface Resetter<T>
    {
        void reset(T t);
    }
    public static interface Factory<T>
    {
        T create();
    }
    private static final class ResetPool<T>
            implements Pools.Pool<T>
    {
        private final Factory<T> factory;
        private final Resetter<T> resetter;
        private final Pools.Pool<T> pool;

        ResetPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter)
        {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * The recycled flag is set before the reset runs, and the result is whatever the wrapped
         * pool returns for this object.
         */
        @Override
        public boolean release(T obj)
        {
            if (obj instanceof Poolable)
            {
                ((Poolable) obj).getStateVerifier().setRecycled(true);
            }
            resetter.reset(obj);
            return pool.release(obj);
        }

        @Override
        public T acquire()
        {
            // An empty pool never fails the call. The factory makes a new object, which is logged
            // at verbose level when the "FactoryPools" tag allows it.
            Object obj = pool.acquire();
            if (obj == null)
            {
                obj = factory.create();
                if (Log.isLoggable("FactoryPools", 2))
                {
                    Log.v("FactoryPools", (new StringBuilder()).append("Created new ").append(obj.getClass()).toString());
                }
            }
            // New and reused objects alike leave here marked not recycled, matching the flag set
            // in release.
            if (obj instanceof Poolable)
            {
                ((Poolable) obj).getStateVerifier().setRecycled(false);
            }
            return (T) obj;
        }
    }

    private static <T> Resetter<T> getNoopResetter()
    {
        return (Resetter<T>) noopResetter;
    }

    /**
     * i is the most idle objects the SynchronizedPool keeps. That class guards acquire and release
     * with a lock, so one pool can be shared across threads.
     */
    public static <T extends Poolable> Pools.Pool<T> createPool(int i, Factory<T> factory)
    {
        return withNoopResetter(new Pools.SynchronizedPool<T>(i), factory);
    }

    public static <T> Pools.Pool<List<T>> createDefaultListPool()
    {
        // Same as createListPool(20): at most twenty idle lists are kept.
        return createListPool(20);
    }

    public static <T> Pools.Pool<List<T>> createListPool(int i)
    {
        return wrapPool(new Pools.SynchronizedPool<List<T>>(i), new Factory<List<T>>() {
            @Override
            public List<T> create()
            {
                return new ArrayList<>();
            }
        }, new Resetter<List<T>>() {
            @Override
            public void reset(List<T> list)
            {
                // Clearing before pooling means every list from acquire starts empty, while the
                // backing array it grew to stays with it.
                list.clear();
            }
        });
    }

}
