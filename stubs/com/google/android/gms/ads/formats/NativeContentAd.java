/*
 * Stand-in (stubs/) for Google Play services ads, native formats: no ad is ever filled.
 * A content native ad: its texts and logo.
 */
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd extends NativeAd {

	public abstract CharSequence getHeadline();

	public abstract CharSequence getBody();

	public abstract NativeAd.Image getLogo();

	public abstract CharSequence getCallToAction();
}
