package com.evrotia.kittyplay.model.search;

import java.io.Serializable;

/** A hot keyword; openMode says whether it searches or opens its url. */
public class AdHotKeysSearch implements Serializable {
	public String keyword;
	public int type;
	public int openMode;
	public String sourceId;
	public String url;
}
