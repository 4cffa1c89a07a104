package com.evrotia.kittyplay.imageload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Fetches one image at a given priority and decodes it, either scaled down to fit maxWidth x
 * maxHeight (0: no bound on that side) or by the caller's BitmapHandleListener.
 */
public class ImagePriorityRequest extends Request<Bitmap> {

    /** Decodes the fetched bytes itself; runs off the main thread. */
    public interface BitmapHandleListener {
        Bitmap onHandleBitmap(NetworkResponse response);
    }

    private final Response.Listener<Bitmap> mListener;
    private final int mMaxWidth;
    private final int mMaxHeight;
    private final Priority mPriority;
    private final BitmapHandleListener mBitmapHandleListener;

    public ImagePriorityRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
            Priority priority, BitmapHandleListener bitmapHandleListener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        mListener = listener;
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        mPriority = priority;
        mBitmapHandleListener = bitmapHandleListener;
    }

    @Override
    public Priority getPriority() {
        return mPriority;
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        Bitmap bitmap;
        // A failing decode must not end the queue's parse thread: it becomes this request's error.
        try {
            bitmap = mBitmapHandleListener != null ? mBitmapHandleListener.onHandleBitmap(response)
                    : decode(response.data, mMaxWidth, mMaxHeight);
        } catch (RuntimeException e) {
            return Response.error(new VolleyError(e));
        } catch (OutOfMemoryError e) {
            return Response.error(new VolleyError(e));
        }
        if (bitmap == null) {
            return Response.error(new VolleyError("not an image: " + getUrl()));
        }
        return Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        mListener.onResponse(response);
    }

    /**
     * Decodes data scaled down, aspect kept, to fit maxWidth x maxHeight; a bound of 0 leaves that
     * side free, and an image already inside the bounds keeps its size. Decoding reads every
     * power-of-two'th pixel that still leaves enough of them, then scales to the exact size.
     */
    static Bitmap decode(byte[] data, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        float scale = Math.min(maxWidth > 0 ? maxWidth / (float) width : 1f, maxHeight > 0 ? maxHeight / (float) height : 1f);
        int targetWidth = Math.max(1, Math.round(width * scale));
        int targetHeight = Math.max(1, Math.round(height * scale));
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (width / (options.inSampleSize * 2) >= targetWidth && height / (options.inSampleSize * 2) >= targetHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap != null && (bitmap.getWidth() > targetWidth || bitmap.getHeight() > targetHeight)) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }
}
