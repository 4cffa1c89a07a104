package com.evrotia.kittyplay.model;

/** One banner of a banner header: it opens an item of its type, or its Google Play address. */
public class BannerItem extends BaseData {
	public int type;
	public String packageName;
	public String gpUrl;
}
