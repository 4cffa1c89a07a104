package com.evrotia.kittyplay.imageload;

import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.evrotia.kittyplay.RequestManager;

/**
 * The app's image loader over the shared request queue and the memory image cache. In every form,
 * memoryCache keeps the image in memory and diskCache keeps the fetched bytes on disk.
 */
public class ImageLoadManager {
    private static ImageLoadManager sInstance;

    private final KPImageLoader mImageLoader;

    public static synchronized ImageLoadManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoadManager(new KPImageLoader(RequestManager.getRequestQueue(),
                    MemoryImageCache.getInstance()));
        }
        return sInstance;
    }

    private ImageLoadManager(KPImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /** The image at its own size. */
    public KPImageLoader.ImageContainer getImage(String url, KPImageLoader.ImageListener listener,
            boolean memoryCache, boolean diskCache) {
        return getImage(url, listener, 0, 0, memoryCache, diskCache);
    }

    /** The image scaled down to fit maxWidth x maxHeight (0: that side is free). */
    public KPImageLoader.ImageContainer getImage(String url, KPImageLoader.ImageListener listener,
            int maxWidth, int maxHeight, boolean memoryCache, boolean diskCache) {
        return mImageLoader.get(url, listener, maxWidth, maxHeight, memoryCache, diskCache,
                Request.Priority.NORMAL, null);
    }

    /** The image decoded by handler, fetched at the given priority. */
    public KPImageLoader.ImageContainer getImage(String url, KPImageLoader.ImageListener listener,
            boolean memoryCache, boolean diskCache, Request.Priority priority,
            ImagePriorityRequest.BitmapHandleListener handler) {
        return mImageLoader.get(url, listener, 0, 0, memoryCache, diskCache, priority, handler);
    }

    /** Shows the image, scaled to the view's present size, in the view once it has come. */
    public KPImageLoader.ImageContainer getImage(String url, final ImageView imageView) {
        return getImage(url, new KPImageLoader.ImageListener() {
            @Override
            public void onResponse(KPImageLoader.ImageContainer container, boolean isImmediate) {
                if (container.getBitmap() != null) {
                    imageView.setImageBitmap(container.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // The view keeps what it shows.
            }
        }, imageView.getWidth(), imageView.getHeight(), true, true);
    }
}
