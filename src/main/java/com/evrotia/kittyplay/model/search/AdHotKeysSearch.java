package com.evrotia.kittyplay.model.search;

/** A hot keyword; openMode says whether it searches or opens its url. */
public class AdHotKeysSearch {
	public String keyword;
	public int type;
	public int openMode;
	public String sourceId;
	public String url;
}
