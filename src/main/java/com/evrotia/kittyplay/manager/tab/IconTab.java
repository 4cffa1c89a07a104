package com.evrotia.kittyplay.manager.tab;

/** Tabs of the icon lists; IconSet (icon packs) is also the content type the icon-pack lists send. */
public enum IconTab {
	Recent(1401), IconSet(13);

	private final int id;

	IconTab(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
