package com.evrotia.kittyplay.model.theme;

/** Theme categories. A constant is TYPE_<category id>; its name picks the string category_name_<name>. */
public enum ThemeCategoryType {
	TYPE_1("cute"), TYPE_2("dark"), TYPE_3("minimal"), TYPE_4("cartoon");

	private final String name;

	ThemeCategoryType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
