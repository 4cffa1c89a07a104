package com.evrotia.kittyplay.manager.tab;

/** Tabs of the emoji lists. */
public enum EmojiTab {
	Recent(1201);

	private final int id;

	EmojiTab(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
