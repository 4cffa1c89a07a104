package com.calnelio.core.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps kept up to a total byte size; the least recently used go first.
 */
public class LruImageCache implements IImageCache {

	private LruCache<String, Bitmap> mCache;

	public LruImageCache(int maxBytes) {
		mCache = new LruCache<String, Bitmap>(maxBytes) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	@Override
	public Bitmap get(String url) {
		return url == null ? null : mCache.get(url);
	}

	@Override
	public void set(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			mCache.put(url, bitmap);
		}
	}

	@Override
	public void remove(String url) {
		if (url != null) {
			mCache.remove(url);
		}
	}

	@Override
	public void clear() {
		mCache.evictAll();
	}

	/**
	 * Drops the bitmap and frees its pixels.
	 */
	@Override
	public void recycle(String key) {
		Bitmap bitmap = key == null ? null : mCache.remove(key);
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
}
