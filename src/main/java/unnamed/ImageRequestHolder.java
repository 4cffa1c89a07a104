package unnamed;

import com.calnelio.core.image.manager.AsyncImageManager.AsyncImageLoadedCallBack;
import com.calnelio.core.image.manager.AsyncImageManager.AsyncImageSizeCallBack;
import com.calnelio.core.image.util.ProgressListener;

import java.util.ArrayList;

/**
 * The listeners of an ImageManager waiting for one cache key. Its lists are read and changed only
 * under the manager's bitmapLock.
 */
class ImageRequestHolder {
    private final ArrayList<ProgressListener> progressListeners = new ArrayList<ProgressListener>();
    private final ArrayList<AsyncImageSizeCallBack> loadListeners = new ArrayList<AsyncImageSizeCallBack>();
    private final ArrayList<AsyncImageLoadedCallBack> callbacks = new ArrayList<AsyncImageLoadedCallBack>();

    /** manager: the ImageManager whose pendingListeners hold this. */
    ImageRequestHolder(ImageManager manager) {
    }

    void addProgressListener(ProgressListener listener) {
        progressListeners.add(listener);
    }

    void addLoadListener(AsyncImageSizeCallBack listener) {
        loadListeners.add(listener);
    }

    void addCallback(AsyncImageLoadedCallBack callback) {
        callbacks.add(callback);
    }

    ArrayList<AsyncImageLoadedCallBack> getCallbacks() {
        return callbacks;
    }

    void clear() {
        progressListeners.clear();
        loadListeners.clear();
        callbacks.clear();
    }
}
