package com.evrotia.kittyplay.model.wallpaper;

/** Wallpaper categories. A constant is TYPE_<category id>; its name picks the string category_name_<name>. */
public enum WallpaperCategoryType {
	TYPE_1("nature"), TYPE_2("abstract"), TYPE_3("animal"), TYPE_4("cartoon"), TYPE_5("love"), TYPE_6("city");

	private final String name;

	WallpaperCategoryType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
