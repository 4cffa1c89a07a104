/*
 * Holds a fixed two-entry list of resource IDs used to style hot-word items. The list is built
 * once in the constructor and shared through a lazily created instance, and
 * getHotWordsItemColorList returns the same list object each time.
 */
package com.calnelio.store.search.data;

import com.calnelio.store.R;

import java.util.ArrayList;

/**
 * 热词项颜色所用列表
 */
public class HotWordsItemColorList {
	
	public static HotWordsItemColorList sInstance;
	
	/**
	 * the item color
	 *
	 */
	public class HotWordsColorItem {
	    /**
	     * These are resource IDs; a field left unset stays 0.
	     */
	    public int categoriesNameColor;
	    public int hotwordsColor;
	    public int hotwordsDrawable;
	}
	
	private ArrayList<HotWordsColorItem> mHotWordsItemColorList = new ArrayList<HotWordsColorItem>();
	
	/**
	 * 构造函数
	 */
	public HotWordsItemColorList() {
	    HotWordsColorItem hotWordsItemColor = new HotWordsColorItem();
	    hotWordsItemColor.categoriesNameColor = R.color.appcenter_hot_words_click_color;
	    hotWordsItemColor.hotwordsColor = R.color.appcenter_hot_words_text_color_selector;
	    hotWordsItemColor.hotwordsDrawable = R.drawable.appcenter_hot_words_label_bg_selector;
	    mHotWordsItemColorList.add(hotWordsItemColor);
	    // The second entry sets only its drawable, so both of its color IDs stay 0.
	    hotWordsItemColor = new HotWordsColorItem();
	    hotWordsItemColor.hotwordsDrawable = R.drawable.appcenter_hot_words_label_bg_selector_two;
	    mHotWordsItemColorList.add(hotWordsItemColor);
	}
	
	/**
	 * 获取实例
	 * @return 实例对象
	 */
	public static HotWordsItemColorList getInstance() {
		if (sInstance == null) {
			sInstance = new HotWordsItemColorList();
		}
		return sInstance;
	}
	
	/**
	 * 获取热词颜色列表
	 * @return 热词颜色列表
	 */
	public ArrayList<HotWordsColorItem> getHotWordsItemColorList() {
		return mHotWordsItemColorList;
	}
}
