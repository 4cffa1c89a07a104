package com.evrotia.kittyplay.manager.tab;

/** A tab as a page shows it: the id of its enum constant and its title. */
public class Tab {
	public final int id;
	public final String name;

	public Tab(int id, String name) {
		this.id = id;
		this.name = name;
	}
}
