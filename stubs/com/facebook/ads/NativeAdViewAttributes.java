/*
 * Stand-in (stubs/) for Facebook Audience Network: no network, no ad is ever filled.
 * The colours of a native ad's template view.
 */
package com.facebook.ads;

public class NativeAdViewAttributes {
	int mBackgroundColor;
	int mTitleTextColor;
	int mDescriptionTextColor;
	int mButtonColor;

	public NativeAdViewAttributes setBackgroundColor(int color) {
		mBackgroundColor = color;
		return this;
	}

	public NativeAdViewAttributes setTitleTextColor(int color) {
		mTitleTextColor = color;
		return this;
	}

	public NativeAdViewAttributes setDescriptionTextColor(int color) {
		mDescriptionTextColor = color;
		return this;
	}

	public NativeAdViewAttributes setButtonColor(int color) {
		mButtonColor = color;
		return this;
	}
}
