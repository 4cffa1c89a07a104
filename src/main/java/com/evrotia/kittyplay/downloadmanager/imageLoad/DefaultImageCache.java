/*
 * Keeps decoded bitmaps in memory behind soft references, keyed by the hash code of the URL or
 * path string, so the garbage collector can drop them under memory pressure. set keeps an existing
 * live entry rather than replacing it. get removes entries whose bitmap has been collected.
 * recycle removes an entry and recycles its bitmap.
 */
package com.evrotia.kittyplay.downloadmanager.imageLoad;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 类描述: 默认图片内存类
 * 功能详细描述:
 */
public class DefaultImageCache implements IImageCache {
	/**
	 * A concurrent map, so background loads and the main thread can call in without extra locking.
	 */
	private ConcurrentHashMap<Integer, SoftReference<Bitmap>> mImageCache = new ConcurrentHashMap<Integer, SoftReference<Bitmap>>();

	/**
	 *<br>功能简述:添加到到图片缓存
	 *<br>功能详细描述:
	 *<br>注意:
	 * @param imgurl
	 * @param bitmap
	 */
	@Override
	public void set(String imgurl, Bitmap bitmap) {
		if (imgurl != null && bitmap != null) {
			if (mImageCache != null) {
				int key = imgurl.hashCode();
				SoftReference<Bitmap> ref = mImageCache.get(key);
				// A second set for the same key is ignored while the first bitmap is still
				// reachable.
				if (ref == null || ref.get() == null) {
					mImageCache.put(key, new SoftReference<Bitmap>(bitmap));
				}
			}
		}
	}

	/**
	 *<br>功能简述:从缓存中获取图片
	 *<br>功能详细描述:
	 *<br>注意:
	 * @return
	 */
	@Override
	public Bitmap get(String imgurl) {
		Bitmap bitmap = null;
		if (imgurl != null) {
			if (mImageCache != null) {
				int key = imgurl.hashCode();
				if (mImageCache.containsKey(key)) {
					SoftReference<Bitmap> sBitmap = mImageCache.get(key);
					if (sBitmap != null && sBitmap.get() != null) {
						bitmap = sBitmap.get();
					} else {
						// A stale entry whose bitmap was collected is removed, and the lookup
						// returns null.
						mImageCache.remove(key);
					}
				}
			}
		}
		return bitmap;
	}

	/**
	 *<br>功能简述:获取缓存中的图片个数
	 *<br>功能详细描述:
	 *<br>注意:
	 * @return
	 */
	public int size() {
		// Counts all entries, including ones whose bitmap was collected but has not been looked up
		// since.
		return mImageCache == null ? -1 : mImageCache.size();
	}

	/**
	 *<br>功能简述:清除缓存
	 *<br>功能详细描述:
	 *<br>注意:
	 */
	@Override
	public void clear() {
		if (mImageCache != null) {
			mImageCache.clear();
		}
	}

	@Override
	public void remove(String imgurl) {
		if (mImageCache != null && imgurl != null) {
			int key = imgurl.hashCode();
			if (mImageCache.containsKey(key)) {
				mImageCache.remove(key);
			}
		}
	}

	/**
	 *<br>功能简述:回收某一个图片的缓存
	 *<br>功能详细描述:
	 *<br>注意:
	 * @param imgurl
	 */
	@Override
	public void recycle(String imgurl) {
		if (!TextUtils.isEmpty(imgurl)) {
			int key = imgurl.hashCode();
			// The entry is removed before its bitmap is recycled, so get cannot return the
			// recycled bitmap.
			SoftReference<Bitmap> sBitmap = mImageCache.remove(key);
			Bitmap bitmap = sBitmap != null ? sBitmap.get() : null;
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

}
