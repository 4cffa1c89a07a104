package com.evrotia.kittyplay.manager.tab;

/** Tabs of an emoji category. */
public enum EmojiCategoryTab {
	Recent(1211);

	private final int id;

	EmojiCategoryTab(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
