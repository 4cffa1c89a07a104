/*
 * Stand-in (stubs/) for Google Play services ads, native formats: no ad is ever filled.
 * The container of a native ad's asset views; it keeps the views it is told of and the ad set on
 * it (no click or impression is ever reported).
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
	View mHeadlineView;
	View mBodyView;
	View mCallToActionView;
	NativeAd mNativeAd;

	public NativeAdView(Context context) {
		super(context);
	}

	public NativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeadlineView(View view) {
		mHeadlineView = view;
	}

	public void setBodyView(View view) {
		mBodyView = view;
	}

	public void setCallToActionView(View view) {
		mCallToActionView = view;
	}

	public void setNativeAd(NativeAd ad) {
		mNativeAd = ad;
	}
}
