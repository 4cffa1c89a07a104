package com.evrotia.kittyplay.manager.tab;

/** Tab groups of the search: Search_Category holds one tab per SearchCategoryTab. */
public enum SearchTab {
	Search_Category
}
