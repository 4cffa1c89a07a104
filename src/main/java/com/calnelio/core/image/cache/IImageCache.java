/*
 * Bitmap cache contract keyed by URL strings: look up, store, remove, clear, and recycle by key.
 */
package com.calnelio.core.image.cache;

import android.graphics.Bitmap;

public interface IImageCache {
	public Bitmap get(String url);

	public void set(String url, Bitmap bitmap);

	public void remove(String url);
	
	public void clear();
	
	public void recycle(String key);
}
