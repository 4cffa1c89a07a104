package com.evrotia.kittyplay.manager.tab;

/** Tabs of a widget category. */
public enum WidgetCategoryTab {
	Recent(911);

	private final int id;

	WidgetCategoryTab(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
