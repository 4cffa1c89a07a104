/*
 * Holds one search keyword together with a code for its source: the local history or a hot-keyword
 * list fetched from the network.
 */
package com.evrotia.kittyplay.search;

public class SearchHistoryBean {
	/** 历史记录 **/
	public static final int SEARCH_KEYWORD_TYPE_HISTORY = 34521;
	/** 网络下载热门搜索列表 **/
	public static final int SEARCH_KEYWORD_TYPE_NET = 34522;
	/** 关键词 **/
	public String mKeyword;
	/** 搜索关键词来源(历史记录还是热门关键字) **/
	public int mType;
	public SearchHistoryBean(int type, String keyword) {
		mType = type;
		mKeyword = keyword;
	}
}
