package com.evrotia.kittyplay.manager.tab;

/** Tabs of the theme lists. */
public enum ThemeTab {
	Recent(201);

	private final int id;

	ThemeTab(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
