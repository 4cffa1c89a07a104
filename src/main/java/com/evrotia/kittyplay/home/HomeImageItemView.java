/*
 * Shows one banner image in an ExtrusionImageView. It prefers a URL stored in preferences for the
 * entry's map id and otherwise loads the entry's network URL. updateView waits for the first
 * global layout so the image view has a width, then starts the local or network load. After a
 * local image is shown, a network load follows when the stored URL differs from the entry's URL. A
 * successful network load animates in and stores its request URL as the new local URL. Both paths
 * decode through WidthBitMapHandler, which downsamples by a power of two toward the view width.
 */
package com.evrotia.kittyplay.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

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

/**
 * 
 * <br>
 * 类描述: 领导层页面中的轮播图
 * 
 */
@SuppressLint("NewApi")
public class HomeImageItemView extends TouchMaskFrameLayout {
	private static final String TAG = "BigTopicItemView";
	private ExtrusionImageView mImageView;
	private View mLoadingView;
	private ListDataBean mDataBean;
	/**
	 * Counts network retries; once it is 1, a failed load is not retried again.
	 */
	private int mTryTimes = 0;
	/**
	 * The URL last stored for this entry's map id, or empty if none, which selects the network
	 * path.
	 */
	private String mLocalUrl;

	public HomeImageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mImageView = (ExtrusionImageView) findViewById(R.id.extrusion_imageView);
		mLoadingView = findViewById(R.id.view_page_loading);
		hideLoading();
	}

	/**
	 * @Title: updateView
	 * @Description: 更新底层用于显示的View
	 * @param dataBean
	 *            数据对象
	 */
	public void updateView(ListDataBean dataBean) {
		mDataBean = dataBean;
		// A null bean loads nothing and leaves the current image in place.
		if (mDataBean == null) {
			return;
		} else {
			final String url = mDataBean.getImageURL();
			mLocalUrl = PreferenceUtil.getHomeTabLocalImageUrl(getContext(),
					mDataBean.getMapID());
			mImageView.setDefaultBgId(R.drawable.gomarket_appcenter_feature_default_banner);
			// Loading waits for layout so that mImageView.getWidth() is known when
			// WidthBitMapHandler picks a sample size.
			mImageView.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if (TextUtils.isEmpty(mLocalUrl)) {
								showNetWorkImage(url);
							} else {
								showLocalImage(mLocalUrl);
							}
							// Removed after the first call so later layout passes do not reload
							// the image.
							mImageView.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
						}
					});
		}
	}

	public void showLocalImage(final String localUrl) {
		ImageLoadManager.getInstance().getImage(localUrl,
				new KPImageLoader.ImageListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// If the stored local URL fails, the entry's network URL is tried instead.
						showNetWorkImage(mDataBean.getImageURL());
					}

					@Override
					public void onResponse(KPImageLoader.ImageContainer container, boolean isImmediate) {
						Bitmap bitmap = container.getBitmap();
						if (bitmap != null) {
							mImageView.showLocalImage(bitmap,
									mLocalImageShowedListener);
						}
					}

				}, true, true, Request.Priority.NORMAL, new WidthBitMapHandler());
	}

	private ExtrusionImageView.LocalImageShowedListener mLocalImageShowedListener = new ExtrusionImageView.LocalImageShowedListener() {

		@Override
		public void onLocalImageShowed() {
			// Reloads only when the stored URL differs from the entry's current URL; if they are
			// equal, the local image is left as it is.
			if (!TextUtils.isEmpty(mLocalUrl)
					&& !mLocalUrl.equals(mDataBean.getImageURL())) { // 重新下载
				showNetWorkImage(mDataBean.getImageURL());
			}
		}
	};

	public void showNetWorkImage(final String url) {
		showLoading();
		ImageLoadManager.getInstance().getImage(url, new KPImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				hideLoading();
				// The first failure retries once with the same URL; a second failure only hides
				// the loading view.
				if (mTryTimes == 0) { // 请求失败，重试一次
					mTryTimes++;
					showNetWorkImage(url);
				}
			}

			@Override
			public void onResponse(KPImageLoader.ImageContainer container, boolean isImmediate) {
				Bitmap bitmap = container.getBitmap();
				if (bitmap != null) {
					mImageView.startExtrusionAnimation(bitmap);
					// Stores the URL that was actually requested, which becomes mLocalUrl the next
					// time updateView runs for this map id.
					PreferenceUtil.setHomeTabOLocalImageUrl(getContext(),
							mDataBean.getMapID(), container.getRequestUrl());
					hideLoading();
				}
			}
		}, true, true, Request.Priority.NORMAL, new WidthBitMapHandler());
	}

	public void setDefaultBgId(int resId) {
		mImageView.setDefaultBgId(resId);
	}

	private void showLoading() {
		mLoadingView.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		mLoadingView.setVisibility(View.INVISIBLE);
	}

	private class WidthBitMapHandler implements ImagePriorityRequest.BitmapHandleListener {

		@Override
		public Bitmap onHandleBitmap(NetworkResponse response) {

			byte[] data = response.data;
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int imageWidth = options.outWidth;
			// Comes from layout; a width of 0 or less makes findBestSampleSize return 1, so no
			// downsampling.
			int viewWidth = mImageView.getWidth();
			options.inJustDecodeBounds = false;
			options.inSampleSize = findBestSampleSize(imageWidth, viewWidth);
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		}

		private int findBestSampleSize(int actualWidth, int desiredWidth) {
			if (desiredWidth <= 0) {
				return 1;
			}
			// Doubles the sample size while it still fits within the width ratio. For a 1200 px
			// image and a 280 px view, the ratio is 4.29, so 1 becomes 2 and then 4, and 8 is too
			// large. That returns 4 and decodes at 300 px, never narrower than the view. Any ratio
			// below 2 returns 1.
			double ratio = (double) actualWidth / desiredWidth;
			float sampleSize = 1.0f;
			while (true) {
				if (sampleSize * 2 <= ratio) {
					sampleSize *= 2;
				} else {
					return (int) sampleSize;
				}
			}
		}

	}

}
