/*
 * Stand-in (stubs/) for Facebook Audience Network: no network, no ad is ever filled.
 * The template view of a native ad. No ad ever loads, so there is never one to render: render
 * refuses.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

	public enum Type {
		HEIGHT_100, HEIGHT_120, HEIGHT_300, HEIGHT_400
	}

	public static View render(Context context, NativeAd nativeAd, Type type,
			NativeAdViewAttributes attributes) {
		// A stand-in NativeAd is never loaded.
		throw new IllegalStateException("NativeAd is not loaded");
	}
}
