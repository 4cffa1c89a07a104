/*
 * Runs on the network pool for a LocalLoadTask whose file was missing, reusing that task's
 * manager, folder, key, size and processor. It downloads url into folder/key without download
 * marks or progress reporting, decodes the saved file at the requested size and passes it through
 * the processor when one is set. A bitmap is cached in memory and posted to every pending callback
 * with loadingFrom 2 and fromMemory true; any failure posts null with loadingFrom 2.
 */
package unnamed;

import android.graphics.Bitmap;

import com.calnelio.core.image.manager.AsyncImageManager.AsyncImageLoadedCallBack;
import com.calnelio.core.thread.ThreadTask;

import java.util.ArrayList;
import java.util.Iterator;

class NetworkLoadTask extends ThreadTask {

	final LocalLoadTask parentTask;
	
	NetworkLoadTask(LocalLoadTask parentTask, String tag, String cacheKey, String imageUrl, AsyncImageLoadedCallBack handler) {
		super(tag, cacheKey, imageUrl, handler);
		this.parentTask = parentTask;
	}
	
	@Override
	public void run() {
		Bitmap bitmap = null;
		try {
			// A failed save skips decoding, leaving bitmap null for the failure branch below.
			if (parentTask.manager.saveImageFromNetwork(parentTask.folder, parentTask.key, parentTask.url, false, null)) {
				bitmap = parentTask.manager.loadBitmapFromSdCard(parentTask.folder, parentTask.key, parentTask.reqWidth, parentTask.reqHeight, parentTask.fitInside);
				if (parentTask.processor != null) {
					// The processor's result replaces the decoded bitmap, so what it returns is
					// what gets cached and delivered.
					bitmap = parentTask.processor.operateBitmap(parentTask.manager.context, bitmap);
				}
			}
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
			bitmap = null;
		}
		// The bitmap is cached before callbacks are posted, as in LocalLoadTask.
		if (bitmap != null) {
			parentTask.manager.memoryCache.set(parentTask.key, bitmap);
			synchronized (parentTask.manager.bitmapLock) {
				
				if (parentTask.manager.pendingListeners.get(parentTask.key) != null) {
					ArrayList listeners = ((ImageRequestHolder) parentTask.manager.pendingListeners.get(parentTask.key)).getCallbacks();
					Iterator it = listeners.iterator(); 
					while (it.hasNext()) {
						AsyncImageLoadedCallBack listener = (AsyncImageLoadedCallBack) it.next();
						parentTask.manager.deliverBitmap(bitmap, parentTask.url, true, 2, listener);
					}
				}
			} 
		} else {
			synchronized (parentTask.manager.bitmapLock) {
				if (parentTask.manager.pendingListeners.get(parentTask.key) != null) {
					ArrayList listeners = ((ImageRequestHolder) parentTask.manager.pendingListeners.get(parentTask.key)).getCallbacks();
					for (Iterator it = listeners.iterator(); it.hasNext(); ) {
						AsyncImageLoadedCallBack listener = (AsyncImageLoadedCallBack) it.next();
						parentTask.manager.deliverBitmap(bitmap, parentTask.url, false, 2, listener);
					}
				}
			} 
		}
	}
}
