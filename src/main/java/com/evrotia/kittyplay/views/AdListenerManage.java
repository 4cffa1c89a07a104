/*
 * Extends the AdMob AdListener to log ad events and forward only load and close events to an
 * optional IAdListenerManage. Failures and opens are only logged, so the owner learns nothing when
 * a request fails.
 */
package com.evrotia.kittyplay.views;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.evrotia.kittyplay.utils.LogPrint;

public class AdListenerManage extends AdListener {

	public interface IAdListenerManage {
		public void onAdLoaded();
		
		public void onAdClosed();
	}

	/**
	 * May be null; AdLayout sets it to null in onDestory, and every forward checks for that first.
	 */
	private IAdListenerManage mListener;

	public void setAdListenerManageListener(IAdListenerManage listener) {
		this.mListener = listener;
	}

	@Override
	public void onAdClosed() {
		super.onAdClosed();
		LogPrint.i("defoe", "onAdClosed");
		if (mListener != null) {
			mListener.onAdClosed();
		}
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		LogPrint.i("defoe", "onAdFailedToLoad errorCode = " + errorCode);
		// Each error code is logged above and then ignored, so a failed request leaves the owner's
		// layout in whatever state it was in.
		switch (errorCode) {
			case AdRequest.ERROR_CODE_NO_FILL:
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR: // 网络错误
				break;
			case AdRequest.ERROR_CODE_INTERNAL_ERROR: // 内部错误
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST: // 请求错误
				break;
		}
	}

	@Override
	public void onAdLeftApplication() {
		super.onAdLeftApplication();
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		LogPrint.i("defoe", "onAdLoaded");
		if (mListener != null) {
			mListener.onAdLoaded();
		}
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
		LogPrint.i("defoe", "onAdOpened");
	}
}
