/*
 * Stand-in (stubs/) for Google Play services ads: no network, no ad is ever filled.
 * A banner view that shows nothing: each loadAd ends in the listener's onAdFailedToLoad(NO_FILL),
 * posted on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AdListener mAdListener;
	private String mAdUnitId;
	private AdSize mAdSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		mAdSize = adSize;
	}

	public void setAdListener(AdListener listener) {
		mAdListener = listener;
	}

	public void loadAd(AdRequest request) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mAdListener != null) {
					mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	/** No ad is ever shown, so there is nothing to pause. */
	public void pause() {
	}

	/** No ad is ever shown, so there is nothing to resume. */
	public void resume() {
	}

	/** Drops the listener and any load still pending. */
	public void destroy() {
		mAdListener = null;
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public String toString() {
		return "AdView[" + mAdUnitId + ", " + mAdSize + "]";
	}
}
