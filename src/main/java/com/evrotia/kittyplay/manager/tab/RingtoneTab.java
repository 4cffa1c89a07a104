package com.evrotia.kittyplay.manager.tab;

/** Tabs of the ringtone lists. */
public enum RingtoneTab {
	Recent(1001), Country(1002);

	private final int id;

	RingtoneTab(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
