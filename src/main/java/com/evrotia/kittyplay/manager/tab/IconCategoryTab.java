package com.evrotia.kittyplay.manager.tab;

/** Tabs of an icon category. */
public enum IconCategoryTab {
	Recent(1411);

	private final int id;

	IconCategoryTab(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
