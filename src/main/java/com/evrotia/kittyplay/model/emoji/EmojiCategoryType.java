package com.evrotia.kittyplay.model.emoji;

/** Emoji categories. A constant is TYPE_<category id>; its name picks the string category_name_<name>. */
public enum EmojiCategoryType {
	TYPE_1("cute"), TYPE_2("funny"), TYPE_3("love"), TYPE_4("animal");

	private final String name;

	EmojiCategoryType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
