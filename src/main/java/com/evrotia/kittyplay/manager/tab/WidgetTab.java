package com.evrotia.kittyplay.manager.tab;

/** Tabs of the widget lists. */
public enum WidgetTab {
	Recent(901);

	private final int id;

	WidgetTab(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
