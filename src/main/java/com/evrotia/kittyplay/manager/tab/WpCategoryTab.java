package com.evrotia.kittyplay.manager.tab;

/** Tabs of a wallpaper category. */
public enum WpCategoryTab {
	Recent(311), Trend(312);

	private final int id;

	WpCategoryTab(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
