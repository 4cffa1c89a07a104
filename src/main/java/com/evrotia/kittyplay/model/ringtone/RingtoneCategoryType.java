package com.evrotia.kittyplay.model.ringtone;

/** Ringtone categories. A constant is TYPE_<category id>; its name picks the string category_name_<name>. */
public enum RingtoneCategoryType {
	TYPE_1("pop"), TYPE_2("classic"), TYPE_3("funny"), TYPE_4("message");

	private final String name;

	RingtoneCategoryType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
