/*
 * Runs on the SD pool to serve one cache key from the file saved under folder, and starts a
 * download when that file is absent. A decoded file is put into the memory cache and posted to
 * every pending callback with loadingFrom 1. When the file is missing, it either fails all pending
 * callbacks if the network pool is unusable, or creates a NetworkLoadTask that reads this task's
 * fields. The download is executed at once when the network is up and otherwise placed in the
 * pool's task queue.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Looper;

import com.calnelio.core.image.manager.AsyncImageManager.AsyncImageLoadedCallBack;
import com.calnelio.core.image.manager.AsyncImageManager.AsyncNetBitmapOperator;
import com.calnelio.core.thread.ThreadTask;
import com.calnelio.core.tools.phonemachine.PhoneMachine;

import java.util.ArrayList;
import java.util.Iterator;

class LocalLoadTask extends ThreadTask {

	final ImageManager manager;
	final String folder;
	/**
	 * The cache key, also used as the file name under folder.
	 */
	final String key;
	final int reqWidth;
	final int reqHeight;
	final boolean fitInside;
	final String url;
	/**
	 * ImageManager passes the request tag here; it is handed to NetworkLoadTask as that task's
	 * tag.
	 */
	final String fileName;
	final AsyncImageLoadedCallBack callback;
	final AsyncNetBitmapOperator processor;
	
	LocalLoadTask(ImageManager manager, String tag, String cacheKey, String imageUrl, AsyncImageLoadedCallBack handler, String folder, String key, int reqWidth, int reqHeight, boolean fitInside, String url, String fileName, AsyncImageLoadedCallBack callback, AsyncNetBitmapOperator processor) {
		super(tag, cacheKey, imageUrl, handler);
		this.manager = manager;
		this.folder = folder;
		this.key = key;
		this.reqWidth = reqWidth;
		this.reqHeight = reqHeight;
		this.fitInside = fitInside;
		this.url = url;
		this.fileName = fileName;
		this.callback = callback;
		this.processor = processor;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		try {
			bitmap = manager.loadBitmapFromSdCard(folder, key, reqWidth, reqHeight, fitInside);
			if (bitmap == null) {
				// With no usable network pool, every pending callback gets null with loadingFrom 2
				// and the holder is cleared; the return exits before the failure delivery at the
				// end.
				if (manager.networkPool == null || manager.networkPool.isShutdown()) {
					synchronized (manager.bitmapLock) {
						if (manager.pendingListeners.get(key) != null) {
							ArrayList listeners = ((ImageRequestHolder) manager.pendingListeners.get(key)).getCallbacks();
							for (Iterator it = listeners.iterator(); it.hasNext(); ) {
								AsyncImageLoadedCallBack listener = (AsyncImageLoadedCallBack) it.next();
								if (Looper.myLooper() == Looper.getMainLooper()) {
									listener.imageLoaded(bitmap, url, false, 2);
								} else {
									manager.deliverBitmap(bitmap, url, false, 2, listener);
								}
							}
						}
						if (manager.pendingListeners.get(key) != null) {
							((ImageRequestHolder) manager.pendingListeners.get(key)).clear();
						}
						return;
					}
				}
				// not on the SD card: download it on the network pool
				NetworkLoadTask networkTask = new NetworkLoadTask(this, fileName, key, url, callback);
				// When offline the task is queued on the network pool instead of executed.
				if (PhoneMachine.isNetworkOK(manager.context)) {
					manager.networkPool.execute(networkTask);
				} else {
					manager.networkPool.addTaskToTaskQueue(networkTask);
				}
			} else {
				// The cache is filled before callbacks are posted, so a request arriving meanwhile
				// can hit memory.
				manager.memoryCache.set(key, bitmap);
				synchronized (manager.bitmapLock) {
					if (manager.pendingListeners.get(key) != null) {
						ArrayList listeners = ((ImageRequestHolder) manager.pendingListeners.get(key)).getCallbacks();
						for (Iterator it = listeners.iterator(); it.hasNext(); ) {
							AsyncImageLoadedCallBack listener = (AsyncImageLoadedCallBack) it.next();
							manager.deliverBitmap(bitmap, url, true, 1, listener);
						}
					}
				}
			}
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
		}
		if (bitmap == null) {
			synchronized (manager.bitmapLock) {
				if (manager.pendingListeners.get(key) != null) {
					ArrayList listeners = ((ImageRequestHolder) manager.pendingListeners.get(key)).getCallbacks();
					for (Iterator it = listeners.iterator(); it.hasNext(); ) {
						AsyncImageLoadedCallBack listener = (AsyncImageLoadedCallBack) it.next();
						manager.deliverBitmap(bitmap, url, false, 1, listener);
					}
				}
			}
		}
	}
	
}
