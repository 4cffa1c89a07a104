/*
 * Carries a finished image load's bitmap, url, success flag and source code to its callback when
 * run; the thread it runs on is chosen by whoever posts it.
 */
package unnamed;

import android.graphics.Bitmap;

import com.calnelio.core.image.manager.AsyncImageManager.AsyncImageLoadedCallBack;

/**
 * Hands one load result to its callback; ImageManager posts it to the main thread.
 */
class ResultDeliverer implements Runnable {
    private final Bitmap bitmap;
    private final String url;
    private final boolean success;
    private final int loadingFrom;
    private final AsyncImageLoadedCallBack callback;

    ResultDeliverer(ImageManager manager, Bitmap bitmap, String url, boolean success, int loadingFrom,
            AsyncImageLoadedCallBack callback) {
        this.bitmap = bitmap;
        this.url = url;
        this.success = success;
        this.loadingFrom = loadingFrom;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A load without a callback is delivered to nobody.
        if (callback != null) {
            callback.imageLoaded(bitmap, url, success, loadingFrom);
        }
    }
}
