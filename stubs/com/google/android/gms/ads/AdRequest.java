/*
 * Stand-in (stubs/) for Google Play services ads: no network, no ad is ever filled.
 * What an ad load asks for; the stand-in asks for nothing. The error codes are those that
 * AdListener.onAdFailedToLoad receives.
 */
package com.google.android.gms.ads;

public class AdRequest {
	public static final int ERROR_CODE_INTERNAL_ERROR = 0;
	public static final int ERROR_CODE_INVALID_REQUEST = 1;
	public static final int ERROR_CODE_NETWORK_ERROR = 2;
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
