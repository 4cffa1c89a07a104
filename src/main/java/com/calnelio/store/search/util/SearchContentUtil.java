package com.calnelio.store.search.util;

/**
 * The search screen's two keywords: the text now typed in the search box, and the keyword whose
 * results are shown. Late answers are checked against them before they are shown.
 */
public class SearchContentUtil {

	private static volatile String sInputKeyword = "";
	private static volatile String sSearchKeyword = "";

	public static void setInputKeyword(String keyword) {
		sInputKeyword = keyword;
	}

	public static String getInputKeyword() {
		return sInputKeyword;
	}

	public static boolean matchesInputKeyword(String keyword) {
		return keyword != null && keyword.equals(sInputKeyword);
	}

	public static void setSearchKeyword(String keyword) {
		sSearchKeyword = keyword;
	}

	public static boolean matchesSearchKeyword(String keyword) {
		return keyword != null && keyword.equals(sSearchKeyword);
	}

	/**
	 * 当前显示的搜索结果所属的关键字
	 */
	public static String getSearchResultDisplaySearchContent() {
		return sSearchKeyword;
	}
}
