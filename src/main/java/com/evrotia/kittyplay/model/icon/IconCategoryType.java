package com.evrotia.kittyplay.model.icon;

/** Icon categories. A constant is TYPE_<category id>; its name picks the string category_name_<name>. */
public enum IconCategoryType {
	TYPE_1("cute"), TYPE_2("minimal"), TYPE_3("cartoon"), TYPE_4("retro");

	private final String name;

	IconCategoryType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
