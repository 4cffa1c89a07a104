/*
 * Stand-in (stubs/) for Google Play services ads, native formats: no network, no ad is ever
 * filled, so no native ad of any format is ever handed to the program.
 * The base of the native ad formats and its image asset.
 */
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public abstract class NativeAd {

	public abstract static class Image {
		public abstract Drawable getDrawable();

		public abstract Uri getUri();
	}
}
