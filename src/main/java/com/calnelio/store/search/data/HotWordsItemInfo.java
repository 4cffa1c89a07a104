package com.calnelio.store.search.data;

/**
 * 热词项,此处固定为一个类型下有六个热词
 * 热词的词条个数
 * mHotWords 热词词条
 * mHotWordsCategories 热词所属类型
 */
public class HotWordsItemInfo {
	
	public static final int HOT_WORDS_ITEM_SIZE = 6;
	
	private String[] mHotWords;
	private String mHotWordsCategories;
	
	/**
	 * 构造函数
	 * @param hotWordsCategories 热词类型
	 * @param hotWords 热词列表
	 */
	public HotWordsItemInfo(String hotWordsCategories, String[] hotWords) {
		mHotWordsCategories = hotWordsCategories;
	    // The array is always HOT_WORDS_ITEM_SIZE long: extra words are dropped and missing ones
	    // stay null. Example: 4 words fill slots 0 to 3, and slots 4 and 5 stay null.
	    mHotWords = new String[HOT_WORDS_ITEM_SIZE];
	    final int hotWordsSize = hotWords.length < HOT_WORDS_ITEM_SIZE ? hotWords.length : HOT_WORDS_ITEM_SIZE;
	    for (int i = 0; i < hotWordsSize; ++i) {
	    	mHotWords[i] = hotWords[i];
	    }
	}
	
	/**
	 * 设置热词类型
	 * @param hotWordsCategories 热词类型
	 */
	public void setHotWordsCategories(String hotWordsCategories) {
		mHotWordsCategories = hotWordsCategories;
	}
	
	/**
	 * 设置热词
	 * @param hotWords 热词列表
	 */
	public void setHotWords(String[] hotWords) {
		// Only the first n slots are overwritten; later slots keep their earlier words.
		final int hotWordsSize = hotWords.length < HOT_WORDS_ITEM_SIZE ? hotWords.length : HOT_WORDS_ITEM_SIZE;
	    for (int i = 0; i < hotWordsSize; ++i) {
	    	mHotWords[i] = hotWords[i];
	    }
	}

	/**
	 * 得到热词类型
	 * @return 热词类型
	 */
	public String getHotWordsCategories() {
		return mHotWordsCategories;
	}

	/**
	 * 得到热词列表
	 * @return 热词列表
	 */
	public String[] getHotWords() {
		// Returns the internal array, so writes by callers change this item.
		return mHotWords;
	}

}
