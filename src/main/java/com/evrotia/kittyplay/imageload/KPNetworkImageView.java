package com.evrotia.kittyplay.imageload;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.VolleyError;

/**
 * ImageView that shows the image at a URL: the default image while it loads or when it fails,
 * then the image, fetched at the view's laid-out size.
 */
public class KPNetworkImageView extends ImageView {

    /** Told of each loaded bitmap; returning true means the listener has shown it itself. */
    public interface OnImageLoadedListener {
        boolean onHandleImageLoaded(Bitmap bitmap);
    }

    /** state 1: the image is shown; 2: it could not be loaded. */
    public interface OnLoadingBitmap {
        void loading(int state);
    }

    private String mUrl;
    private int mDefaultImageResId;
    private boolean mLoaded;
    private boolean mWaitingForLayout;
    private boolean mLayout = true;
    private boolean mAutoCompression = true;
    private KPImageLoader.ImageContainer mContainer;
    private ImagePriorityRequest.BitmapHandleListener mBitmapHandleListener;
    private OnImageLoadedListener mImageLoadedListener;
    private OnLoadingBitmap mOnLoadingBitmap;

    public KPNetworkImageView(Context context) {
        this(context, null);
    }

    public KPNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KPNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageUrl(String url) {
        mUrl = url;
        mLoaded = false;
        loadImage();
    }

    /** Shown while the image loads and when it fails. */
    public void setDefaultImageResId(int resId) {
        mDefaultImageResId = resId;
        if (!mLoaded) {
            showDefault();
        }
    }

    /** Decodes the fetched bytes instead of the built-in scaling. */
    public void setBitmapHandleListener(ImagePriorityRequest.BitmapHandleListener listener) {
        mBitmapHandleListener = listener;
    }

    public void setImageLoadedListener(OnImageLoadedListener listener) {
        mImageLoadedListener = listener;
    }

    public void setOnLoadingBitmap(OnLoadingBitmap listener) {
        mOnLoadingBitmap = listener;
    }

    /** true (default): the image is fetched once the view is laid out; false: at once. */
    public void isLayout(boolean layout) {
        mLayout = layout;
    }

    /** true (default): the image is scaled down to the view's size; false: kept at its own size. */
    public void setAutoCompression(boolean autoCompression) {
        mAutoCompression = autoCompression;
    }

    private void showDefault() {
        if (mDefaultImageResId != 0) {
            setImageResource(mDefaultImageResId);
        }
    }

    private void loadImage() {
        // A view that wraps its content in both ways has no size before it has an image.
        ViewGroup.LayoutParams lp = getLayoutParams();
        boolean wraps = lp != null && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT
                && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT;
        mWaitingForLayout = mLayout && !wraps && getWidth() == 0 && getHeight() == 0;
        if (mWaitingForLayout) {
            return;
        }
        KPImageLoader.ImageContainer previous = mContainer;
        mContainer = null;
        if (TextUtils.isEmpty(mUrl)) {
            showDefault();
        } else {
            int width = mAutoCompression ? getWidth() : 0;
            int height = mAutoCompression ? getHeight() : 0;
            KPImageLoader.ImageListener listener = new KPImageLoader.ImageListener() {
                @Override
                public void onResponse(KPImageLoader.ImageContainer container, boolean isImmediate) {
                    Bitmap bitmap = container.getBitmap();
                    if (bitmap == null) {
                        showDefault();
                        return;
                    }
                    mLoaded = true;
                    if (mImageLoadedListener == null || !mImageLoadedListener.onHandleImageLoaded(bitmap)) {
                        setImageBitmap(bitmap);
                    }
                    if (mOnLoadingBitmap != null) {
                        mOnLoadingBitmap.loading(1);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    showDefault();
                    if (mOnLoadingBitmap != null) {
                        mOnLoadingBitmap.loading(2);
                    }
                }
            };
            mContainer = mBitmapHandleListener != null
                    ? ImageLoadManager.getInstance().getImage(mUrl, listener, true, true, Request.Priority.NORMAL,
                            mBitmapHandleListener)
                    : ImageLoadManager.getInstance().getImage(mUrl, listener, width, height, true, true);
        }
        // Called off after the new ask, so an ask for the same image goes on with the new one.
        if (previous != null) {
            previous.cancelRequest();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mWaitingForLayout) {
            loadImage();
        }
    }
}
