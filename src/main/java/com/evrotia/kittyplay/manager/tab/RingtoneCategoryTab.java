package com.evrotia.kittyplay.manager.tab;

/** Tabs of a ringtone category. */
public enum RingtoneCategoryTab {
	Recent(1011);

	private final int id;

	RingtoneCategoryTab(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
