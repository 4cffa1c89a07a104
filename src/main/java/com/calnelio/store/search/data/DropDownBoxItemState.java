/*
 * Integer codes that DropDownBoxItemInfo stores as its item type for drop-down clicks.
 */
package com.calnelio.store.search.data;

public class DropDownBoxItemState {

	/**
	 * 0  点击精确搜索的关键词
	 */
	public static final int EXACT_STATE = 0;
	
	/**
	 * 1  点击历史记录中的记录
	 */
	public static final int HISTORY_STATE = 1;
	
	/**
	 * 2  点击联想词项
	 */
	public static final int ASSOCIATED_WORDS_STATE = 2;

}
