/*
 * Stand-in (stubs/) for the BatMobi ad SDK (its recommended-app ad, under the obfuscated name the
 * program uses): no network, no ad is ever filled, so none is ever made (see BatMobiAds).
 */
package com.zz.batmobi;

public class j {
	private final String mCampId;
	private final String mName;
	private final String mIconUrl;
	private final String mBannerUrl;

	j(String campId, String name, String iconUrl, String bannerUrl) {
		mCampId = campId;
		mName = name;
		mIconUrl = iconUrl;
		mBannerUrl = bannerUrl;
	}

	public String getCamp_id() {
		return mCampId;
	}

	public String getName() {
		return mName;
	}

	public String getIconUrl() {
		return mIconUrl;
	}

	public String getBannerUrl() {
		return mBannerUrl;
	}
}
