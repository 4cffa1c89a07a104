package com.calnelio.store.search.data;

/**
 * 搜索模块常量
 */
public class SearchConstants {
	
	/**
	 * 热词输入框关键字sp记录
	 */
	public static final String PREFERENCES_HOTWORDS = "preferences_hotwords";
	
	/**
	 * 上次获得热词输入框关键字的时间sp记录关键字
	 */
	public static final String LAST_HOTWORDS_REQUEST_TIME = "last_hotwords_request_time";
	
	/**
	 * 输入框关键字sp的记录
	 */
	public static final String HOTWORDS = "hotwords";
	
	/**
	 * 点击输入框关键字的响应action
	 */
	public static final String HOTWORDS_SEARCH_INTENT = "hotwords_search_intent";
	
	/**
	 * 删除历史记录index的关键字
	 */
	public static final String DELETE_HISTORY_ITEM_POSITION = "delete_position";
	
	/**
	 * 删除历史记录的内容的关键字
	 */
	public static final String DELETE_HISTORY_ITEM_CONTENT = "delete_content";
	
	/**
	 * 删除历史记录的action
	 */
	public static final String DELETE_HISTORY_ITEM_INTENT = "delete_history_item_intent";
	
	/**
	 * 根据内容删除历史记录的action
	 */
	public static final String DELETE_HISTORY_ITEM_BYNAME_INTENT = "delete_history_item_byname_intent";
	
	/**
	 * 直接进行搜索
	 */
	public static final String DIRECT_START_SEARCH = "direct_start_search";
	
	/**
	 * 点击下拉提示列表中词条的响应
	 */
	public static final String CLICK_DROP_DOWN_ITEM_INTENT = "click_drop_down_item_intent";
	
	/**
	 * 点击历史或热词列表中词条的响应
	 */
	public static final String CLICK_ITEM_CONTENT = "click_item_content";
	
	/**
	 * 搜索关键字的标记
	 */
	public static final String SEARCH_WORD = "search_word";
}
