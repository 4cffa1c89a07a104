package com.evrotia.kittyplay.imageload;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's bitmaps in memory, by key, up to an eighth of the heap; the least recently used go
 * first. KPImageLoader keeps its images here, and pages keep their own bitmaps under their keys.
 */
public class MemoryImageCache {
    private static MemoryImageCache sInstance;

    private final LruCache<String, Bitmap> mCache;

    public static synchronized MemoryImageCache getInstance() {
        if (sInstance == null) {
            sInstance = new MemoryImageCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }
        return sInstance;
    }

    private MemoryImageCache(int maxKilobytes) {
        mCache = new LruCache<String, Bitmap>(maxKilobytes) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public Bitmap getBitmap(String key) {
        return key == null ? null : mCache.get(key);
    }

    public void putBitmap(String key, Bitmap bitmap) {
        mCache.put(key, bitmap);
    }

    public void clear() {
        mCache.evictAll();
    }
}
