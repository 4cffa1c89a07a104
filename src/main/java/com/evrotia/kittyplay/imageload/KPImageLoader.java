package com.evrotia.kittyplay.imageload;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Loads images through the request queue: an image already in the memory cache is handed over at
 * once; otherwise the listener hears at once with no bitmap, and again when the image has come
 * (or with the error). Asks for the same image at the same size share one request. Call from the
 * main thread.
 */
public class KPImageLoader {

    public interface ImageListener {
        /** isImmediate: answered within getImage (from the memory cache, or a null bitmap while loading). */
        void onResponse(ImageContainer container, boolean isImmediate);

        void onErrorResponse(VolleyError error);
    }

    /** One ask for an image: its bitmap once there, and the way to call it off. */
    public class ImageContainer {
        private Bitmap mBitmap;
        private final String mRequestUrl;
        private final String mCacheKey;
        private final ImageListener mListener;

        ImageContainer(Bitmap bitmap, String requestUrl, String cacheKey, ImageListener listener) {
            mBitmap = bitmap;
            mRequestUrl = requestUrl;
            mCacheKey = cacheKey;
            mListener = listener;
        }

        public Bitmap getBitmap() {
            return mBitmap;
        }

        public String getRequestUrl() {
            return mRequestUrl;
        }

        /** The listener hears nothing more; the request stops when no one else waits for it. */
        public void cancelRequest() {
            Batch batch = mInFlight.get(mCacheKey);
            if (batch != null && batch.mContainers.remove(this) && batch.mContainers.isEmpty()) {
                batch.mRequest.cancel();
                mInFlight.remove(mCacheKey);
            }
        }
    }

    /** Holds a page's asks so that they can all be called off together. */
    public static class ImageContainerHelp {
        private final List<ImageContainer> mContainers = new ArrayList<ImageContainer>();

        public void addImageContainer(ImageContainer container) {
            mContainers.add(container);
        }

        public void clear() {
            for (ImageContainer container : mContainers) {
                container.cancelRequest();
            }
            mContainers.clear();
        }
    }

    /** A running request and the asks waiting for it. */
    private static class Batch {
        final Request<Bitmap> mRequest;
        final List<ImageContainer> mContainers = new ArrayList<ImageContainer>();
        boolean mMemoryCache;

        Batch(Request<Bitmap> request) {
            mRequest = request;
        }
    }

    private final RequestQueue mQueue;
    private final MemoryImageCache mMemoryCache;
    private final HashMap<String, Batch> mInFlight = new HashMap<String, Batch>();

    public KPImageLoader(RequestQueue queue, MemoryImageCache memoryCache) {
        mQueue = queue;
        mMemoryCache = memoryCache;
    }

    /**
     * The memory cache key: the image is kept per size asked and per decoder, since each gives
     * another bitmap.
     */
    static String getCacheKey(String url, int maxWidth, int maxHeight, ImagePriorityRequest.BitmapHandleListener handler) {
        return maxWidth + "x" + maxHeight + (handler == null ? "" : "@" + handler.getClass().getName()) + "#" + url;
    }

    /**
     * memoryCache: keep the bitmap in (and take it from) the memory cache; diskCache: let the
     * queue keep the fetched bytes on disk.
     */
    public ImageContainer get(String url, ImageListener listener, int maxWidth, int maxHeight, boolean memoryCache,
            boolean diskCache, Request.Priority priority, ImagePriorityRequest.BitmapHandleListener handler) {
        final String key = getCacheKey(url, maxWidth, maxHeight, handler);
        Bitmap cached = memoryCache ? mMemoryCache.getBitmap(key) : null;
        ImageContainer container = new ImageContainer(cached, url, key, listener);
        listener.onResponse(container, true);
        if (cached != null) {
            return container;
        }
        if (TextUtils.isEmpty(url)) {
            listener.onErrorResponse(new VolleyError("no image url"));
            return container;
        }
        Batch batch = mInFlight.get(key);
        if (batch == null) {
            ImagePriorityRequest request = new ImagePriorityRequest(url, new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    onLoaded(key, bitmap);
                }
            }, maxWidth, maxHeight, priority, handler, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onFailed(key, error);
                }
            });
            request.setShouldCache(diskCache);
            batch = new Batch(request);
            mInFlight.put(key, batch);
            mQueue.add(request);
        }
        batch.mMemoryCache |= memoryCache;
        batch.mContainers.add(container);
        return container;
    }

    private void onLoaded(String key, Bitmap bitmap) {
        Batch batch = mInFlight.remove(key);
        if (batch == null) {
            return;
        }
        if (batch.mMemoryCache) {
            mMemoryCache.putBitmap(key, bitmap);
        }
        for (ImageContainer container : batch.mContainers) {
            container.mBitmap = bitmap;
            container.mListener.onResponse(container, false);
        }
    }

    private void onFailed(String key, VolleyError error) {
        Batch batch = mInFlight.remove(key);
        if (batch == null) {
            return;
        }
        for (ImageContainer container : batch.mContainers) {
            container.mListener.onErrorResponse(error);
        }
    }
}
