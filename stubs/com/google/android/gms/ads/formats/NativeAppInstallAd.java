/*
 * Stand-in (stubs/) for Google Play services ads, native formats: no ad is ever filled.
 * An app-install native ad: its texts and icon.
 */
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd extends NativeAd {

	public abstract CharSequence getHeadline();

	public abstract CharSequence getBody();

	public abstract NativeAd.Image getIcon();

	public abstract CharSequence getCallToAction();
}
