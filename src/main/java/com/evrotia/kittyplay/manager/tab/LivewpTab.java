package com.evrotia.kittyplay.manager.tab;

/** Tabs of the live wallpaper lists. */
public enum LivewpTab {
	Recent(1501);

	private final int id;

	LivewpTab(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
