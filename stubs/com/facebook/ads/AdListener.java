/*
 * Stand-in (stubs/) for Facebook Audience Network: no network, no ad is ever filled.
 * Told what happens to an ad; called on the main looper.
 */
package com.facebook.ads;

public interface AdListener {
	void onError(Ad ad, AdError error);

	void onAdLoaded(Ad ad);

	void onAdClicked(Ad ad);
}
