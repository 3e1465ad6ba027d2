package com.veltavel.chinlab.utils;

/**
 * StringBuilder 的缓存池，可在循环过程中重复使用 StringBuilder。
 * 使用完毕后，调用 {@link #recycle(StringBuilder)} 清空并回收。
 */
public class StringBuilderPool {
    private static volatile StringBuilderPool instance;
    // Pool of StringBuilders ready for use.
    private android.support.v4.util.Pools.SimplePool<StringBuilder> pool;

    /**
     * The capacity is handed straight to the pool.
     */
    private StringBuilderPool(int poolCapacity) {
        // Create a new pool.
        pool = new android.support.v4.util.Pools.SimplePool<>(poolCapacity);
    }

    public static StringBuilderPool getInstance() {
        return getInstance(DEFAULT_POOL_SIZE);
    }

    /**
     * Only the first call's capacity takes effect; later calls return the existing instance. The
     * no-argument overload uses 4.
     */
    public static StringBuilderPool getInstance(int poolCapacity) {
        if (null == instance) {
            synchronized (StringBuilderPool.class) {
                if (null == instance) {
                    instance = new StringBuilderPool(poolCapacity);
                }
            }
        }
        return instance;
    }

    /**
     * Recycling StringBuilder
     */
    public void recycle(StringBuilder strBuilder) {
        // The builder is emptied before pooling so obtain() always hands out empty builders.
        // Callers must not keep using a builder after recycling it.
        strBuilder.replace(0, strBuilder.length(), "");
        pool.release(strBuilder);
    }

    /**
     * Get a StringBuilder from the pool.
     */
    public StringBuilder obtain() {
        StringBuilder recycledString = pool.acquire();
        // obtain() never returns null.
        if (recycledString == null) {
            // Couldn't get a cached buffer. Create a new one.
            recycledString = new StringBuilder();
        }
        return recycledString;
    }

    private static final int DEFAULT_POOL_SIZE = 4;
}
