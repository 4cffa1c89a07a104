package com.evrotia.kittyplay.model.widget;

/** Widget categories. A constant is TYPE_<category id>; its name picks the string category_name_<name>. */
public enum WidgetCategoryType {
	TYPE_1("clock"), TYPE_2("weather"), TYPE_3("toggle"), TYPE_4("calendar");

	private final String name;

	WidgetCategoryType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
