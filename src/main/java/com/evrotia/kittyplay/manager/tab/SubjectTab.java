package com.evrotia.kittyplay.manager.tab;

/** Tabs of the topic lists. */
public enum SubjectTab {
	Recent(1601), Popular(1602), Country(1603);

	private final int id;

	SubjectTab(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
