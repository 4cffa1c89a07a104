/*
 * Stand-in (stubs/) for Facebook Audience Network: no network, no ad is ever filled.
 * A native ad that never loads: loadAd ends in the listener's onError(NO_FILL), posted on the main
 * looper. With no ad, its texts, icon and cover image are null.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

public class NativeAd implements Ad {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdListener mAdListener;

	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	@Override
	public void loadAd() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mAdListener != null) {
					mAdListener.onError(NativeAd.this, AdError.NO_FILL);
				}
			}
		});
	}

	public String getAdTitle() {
		return null;
	}

	public String getAdBody() {
		return null;
	}

	public Image getAdCoverImage() {
		return null;
	}

	/** There is never a loaded ad. */
	public boolean isAdLoaded() {
		return false;
	}

	/** Drops the listener and any load still pending. */
	public void destroy() {
		mAdListener = null;
		mHandler.removeCallbacksAndMessages(null);
	}

	public String getAdCallToAction() {
		return null;
	}

	public Image getAdIcon() {
		return null;
	}

	/** There is never an ad whose clicks a view could report. */
	public void registerViewForInteraction(View view) {
	}

	public void unregisterView() {
	}

	/** There is never an ad image to show. */
	public static void downloadAndDisplayImage(Image image, ImageView imageView) {
	}

	/** An ad image: where it is and its size in pixels. */
	public static class Image {
		private final String mUrl;
		private final int mWidth;
		private final int mHeight;

		public Image(String url, int width, int height) {
			mUrl = url;
			mWidth = width;
			mHeight = height;
		}

		public String getUrl() {
			return mUrl;
		}

		public int getWidth() {
			return mWidth;
		}

		public int getHeight() {
			return mHeight;
		}
	}
}
