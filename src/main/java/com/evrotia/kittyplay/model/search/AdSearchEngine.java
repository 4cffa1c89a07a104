package com.evrotia.kittyplay.model.search;

/** A web search engine offered for a keyword: keywordUrl takes the keyword. */
public class AdSearchEngine {
	public String name;
	public String icon;
	public String url;
	public String keywordUrl;
	public boolean isDefault;
}
