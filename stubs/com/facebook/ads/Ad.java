/*
 * Stand-in (stubs/) for Facebook Audience Network: no network, no ad is ever filled.
 * An ad that can be loaded.
 */
package com.facebook.ads;

public interface Ad {
	void loadAd();
}
