/*
 * Stand-in (stubs/) for Google Play services ads, native formats: no ad is ever filled.
 * The container of a content ad's views (see NativeAdView).
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeContentAdView extends NativeAdView {
	View mLogoView;

	public NativeContentAdView(Context context) {
		super(context);
	}

	public NativeContentAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLogoView(View view) {
		mLogoView = view;
	}
}
