package com.evrotia.kittyplay.model;

/** A banner of the search page: an app to open on Google Play. */
public class BannerInfo extends BaseData {
	public String packageName;
}
