/*
 * Stand-in (stubs/) for Google Play services ads: no network, no ad is ever filled.
 * Told what happens to an AdView's ad; each callback does nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	/** errorCode: one of the AdRequest.ERROR_CODE_* values. */
	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}
}
