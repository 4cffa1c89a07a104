package unnamed;

import android.graphics.Bitmap;

import com.calnelio.core.image.manager.AsyncImageManager.AsyncImageLoadedCallBack;
import com.calnelio.core.image.manager.AsyncImageManager.AsyncNetBitmapOperator;
import com.calnelio.core.thread.ThreadTask;

/**
 * The list form of ImageManager's load: looks for the file on the SD card, else downloads it on
 * the network pool, and reports only to its own callback (loadingFrom 1 from the SD card, 2 from
 * the network). The task's name is the caller's fileName, so a newer load of that name replaces a
 * waiting one.
 */
class UrlLoadTask extends LocalLoadTask {

	/** The task's type is the request tag and its name the fileName. */
	UrlLoadTask(ImageManager manager, String tag, String fileName, String imageUrl, AsyncImageLoadedCallBack handler, String folder, String key, int reqWidth, int reqHeight, boolean fitInside, AsyncImageLoadedCallBack callback, String url, String requestTag, String requestFileName, AsyncNetBitmapOperator processor) {
		super(manager, tag, fileName, imageUrl, handler, folder, key, reqWidth, reqHeight, fitInside, url, requestTag, callback, processor);
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		try {
			bitmap = manager.loadBitmapFromSdCard(folder, key, reqWidth, reqHeight, fitInside);
			if (bitmap != null) {
				manager.memoryCache.set(key, bitmap);
				manager.deliverBitmap(bitmap, url, true, 1, callback);
			} else if (manager.networkPool == null || manager.networkPool.isShutdown()) {
				manager.deliverBitmap(null, url, false, 2, callback);
			} else {
				manager.networkPool.executeForList(new ThreadTask(getTaskType(), getTaskName(), url, callback) {
					@Override
					public void run() {
						download();
					}
				});
			}
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
			manager.deliverBitmap(bitmap, url, false, 1, callback);
		}
	}

	/** On the network pool: the file saved under the cache key, decoded at the asked size. */
	void download() {
		Bitmap bitmap = null;
		try {
			if (manager.saveImageFromNetwork(folder, key, url, false, null)) {
				bitmap = manager.loadBitmapFromSdCard(folder, key, reqWidth, reqHeight, fitInside);
				if (processor != null) {
					bitmap = processor.operateBitmap(manager.context, bitmap);
				}
			}
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
			bitmap = null;
		}
		if (bitmap != null) {
			manager.memoryCache.set(key, bitmap);
		}
		manager.deliverBitmap(bitmap, url, bitmap != null, 2, callback);
	}
}
