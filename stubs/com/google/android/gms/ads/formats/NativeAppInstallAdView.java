/*
 * Stand-in (stubs/) for Google Play services ads, native formats: no ad is ever filled.
 * The container of an app-install ad's views (see NativeAdView).
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView {
	View mIconView;

	public NativeAppInstallAdView(Context context) {
		super(context);
	}

	public NativeAppInstallAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIconView(View view) {
		mIconView = view;
	}
}
