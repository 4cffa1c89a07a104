package com.evrotia.kittyplay.manager.tab;

/** Tabs of the wallpaper lists; Album is also the record type of collected albums. */
public enum WallpaperTab {
	Recent(301), Trend(302), Country(303), Hd(304), Album(305);

	private final int id;

	WallpaperTab(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
