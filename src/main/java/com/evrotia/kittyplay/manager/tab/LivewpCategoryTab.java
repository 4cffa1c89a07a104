package com.evrotia.kittyplay.manager.tab;

/** Tabs of a live wallpaper category. */
public enum LivewpCategoryTab {
	Recent(1511);

	private final int id;

	LivewpCategoryTab(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
