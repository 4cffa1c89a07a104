package com.evrotia.kittyplay.manager.tab;

/** Tabs of a theme category. */
public enum ThemeCategoryTab {
	Recent(211);

	private final int id;

	ThemeCategoryTab(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
