package com.evrotia.kittyplay.model.livewp;

/** Live wallpaper categories. A constant is TYPE_<category id>; its name picks the string category_name_<name>. */
public enum LivewpCategoryType {
	TYPE_1("nature"), TYPE_2("abstract"), TYPE_3("animal"), TYPE_4("space");

	private final String name;

	LivewpCategoryType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
