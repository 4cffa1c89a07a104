/*
 * Stand-in (stubs/) for Facebook Audience Network: no network, no ad is ever filled.
 * Why an ad did not load.
 */
package com.facebook.ads;

public class AdError {
	public static final AdError NO_FILL = new AdError(1001, "No Fill");

	private final int mErrorCode;
	private final String mErrorMessage;

	public AdError(int errorCode, String errorMessage) {
		mErrorCode = errorCode;
		mErrorMessage = errorMessage;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getErrorMessage() {
		return mErrorMessage;
	}
}
