/*
 * Shows a topic title over a large image, first from the image URL last cached for this item's rid
 * in preferences, then from the network when the current URL differs or nothing is cached.
 * updateView waits for the first global layout so the image view has a width, which
 * WidthBitMapHandler uses to downsample the download. A network success plays the extrusion
 * animation and stores the response URL as the new cached URL, and a network failure is retried
 * once.
 */
package com.evrotia.kittyplay.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.evrotia.kittyplay.imageload.ImageLoadManager;
import com.evrotia.kittyplay.imageload.ImagePriorityRequest;
import com.evrotia.kittyplay.imageload.KPImageLoader;
import com.evrotia.kittyplay.protocol.ListDataBean;
import com.evrotia.kittyplay.utils.PreferenceUtil;
import com.evrotia.kittyplay.widget.TouchMaskFrameLayout;
import com.kittyplay.ex.R;

@SuppressLint("NewApi")
public class BigTopicItemView extends TouchMaskFrameLayout {
    private static final String TAG = "BigTopicItemView";
    private ExtrusionImageView mImageView;
    private TextView mTitleView;
    private View mLoadingView;
    private HomeManager mHomeManager;
    private String mLocalUrl;
    private ListDataBean mDataBean;
    private int mTryTimes = 0;
    /**
     * Called after the cached image is shown; the network image is loaded only when the cached URL
     * is not the bean's current URL, so an up-to-date cache costs no second download.
     */
    private ExtrusionImageView.LocalImageShowedListener mLocalImageShowedListener = new ExtrusionImageView.LocalImageShowedListener() {

        @Override
        public void onLocalImageShowed() {
            if (!TextUtils.isEmpty(mLocalUrl) && !mLocalUrl.equals(mDataBean.getImageURL())) {
                showNetWorkImage(mDataBean.getImageURL());
            }
        }
    };

    public void setHomeManager(HomeManager homeManager) {
        this.mHomeManager = homeManager;
    }

    public BigTopicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleView = (TextView) findViewById(R.id.title);
        mImageView = (ExtrusionImageView) findViewById(R.id.extrusion_imageView);
        mLoadingView = findViewById(R.id.view_page_loading);
        // Starts hidden; only showNetWorkImage shows the loading view.
        hideLoading();
    }

    public void updateView(ListDataBean bean) {

        mDataBean = bean;

        if (bean != null) {
            mTitleView.setText(bean.getName());

            final String url = bean.getImageURL();
            // Empty when nothing has been cached for this rid, which sends the first layout
            // straight to the network.
            mLocalUrl = PreferenceUtil.getHomeTabLocalImageUrl(getContext(), bean.getRid());
            // Loading waits for layout because WidthBitMapHandler reads the image view's width,
            // which is 0 before layout.
            mImageView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            
                             System.out.println("onGlobalLayout="+ mImageView.getWidth());
                            
                            if (TextUtils.isEmpty(mLocalUrl)) {
                                showNetWorkImage(url);
                            }else {
                                showLocalImage(mLocalUrl);
                            }
                         
                            
                            // The listener removes itself so the image loads once per updateView,
                            // not on every later layout.
                            mImageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    });
        }
    }

    /**
     * Loads the cached URL and shows it without the extrusion animation; a failure is ignored,
     * leaving the default background.
     */
    public void showLocalImage(String url) {

        ImageLoadManager.getInstance().getImage(url, new KPImageLoader.ImageListener() {

            @Override
            public void onResponse(KPImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    mImageView.showLocalImage(bitmap, mLocalImageShowedListener);

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }, true, true, Request.Priority.NORMAL, new WidthBitMapHandler());

    }

    public void showNetWorkImage(final String url) {

        showLoading();
        ImageLoadManager.getInstance().getImage(url, new KPImageLoader.ImageListener() {

            @Override
            public void onResponse(KPImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    mImageView.startExtrusionAnimation(bitmap);
                    // The URL the response reports is what is cached, so the next updateView shows
                    // this image first from the cache.
                    PreferenceUtil.setHomeTabOLocalImageUrl(getContext(), mDataBean.getRid(),
                            response.getRequestUrl());
                    hideLoading();

                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoading();
                // mTryTimes is written only here and never set back to 0, so over the view's life
                // at most one retry is made.
                if (mTryTimes == 0) {
                    mTryTimes++;
                    showNetWorkImage(url);
                }

            }
        }, true, true, Request.Priority.NORMAL, new WidthBitMapHandler());

    }

    public void setDefaultBgId(int res) {
        mImageView.setDefaultBgId(res);
    }

    public void setTitleTypeface(Typeface font) {
        mTitleView.setTypeface(font);
    }

    private void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        mLoadingView.setVisibility(View.INVISIBLE);
    }

    public void setTitlleTextSize(float size) {
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Decodes the downloaded bytes at a reduced size matched to the image view's width.
     */
    private class WidthBitMapHandler implements ImagePriorityRequest.BitmapHandleListener {

        @Override
        public Bitmap onHandleBitmap(NetworkResponse response) {

            byte[] bytes = response.data;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the image size without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int width = options.outWidth;

            int reqWidth = mImageView.getWidth();

            options.inJustDecodeBounds = false;
            options.inSampleSize = findBestSampleSize(width, reqWidth);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }

        /**
         * Returns the largest power of two not above actual/desired, or 1 when the view has no
         * width yet. Example: 1080 wide into 400 gives 2.7, so n goes 1 to 2 and stops because 4
         * exceeds 2.7, returning 2.
         */
        private int findBestSampleSize(int actualWidth, int desiredWidth) {
            if (desiredWidth <= 0) {
                return 1;
            }
            double wr = (double) actualWidth / (double) desiredWidth;
            float n = 1.0f;
            while ((n * 2) <= wr) {
                n *= 2;
            }
            return (int) n;
        }

    }

}
