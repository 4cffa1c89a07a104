package com.evrotia.kittyplay.manager.tab;

import android.content.Context;
import android.util.SparseArray;

/** Builds the tabs a page shows, with their titles. */
public class TabHelper {

	/** The tabs of a group, keyed by tab id. */
	public static SparseArray getTabs(Context context, SearchTab group) {
		SparseArray tabs = new SparseArray();
		for (SearchCategoryTab t : SearchCategoryTab.values()) {
			tabs.put(t.getId(), new Tab(t.getId(), context.getString(t.nameRes)));
		}
		return tabs;
	}

	/** Title of the content type with this id, null for Home or an unknown id. */
	public static String getTabName(Context context, int typeId) {
		for (PrimaryTab t : PrimaryTab.values()) {
			if (t.getId() == typeId && t.nameRes != 0) {
				return context.getString(t.nameRes);
			}
		}
		return null;
	}
}
