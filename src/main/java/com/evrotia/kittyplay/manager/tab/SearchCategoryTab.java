/*
 * Lists the categories a search answer is split into. Each is keyed by the content-type id the
 * requests use and titled by a string resource, and TabHelper.getTabs turns every constant into a
 * Tab stored under that id.
 */
package com.evrotia.kittyplay.manager.tab;

import com.kittyplay.ex.R;

/** The categories of a search answer, keyed by their content type. */
public enum SearchCategoryTab {
	Wallpaper(PrimaryTab.Wallpaper.getId(), R.string.gomarket_gostore_wallpaper),
	Theme(PrimaryTab.Theme.getId(), R.string.gomarket_gostore_theme),
	Widget(PrimaryTab.Widget.getId(), R.string.gomarket_gostore_widget),
	Livewallpaper(PrimaryTab.Livewp.getId(), R.string.gomarket_appgame_manage_dynamic_wallpaper),
	Ringtone(PrimaryTab.Ringtone.getId(), R.string.gomarket_gostore_ringtone),
	Icon(PrimaryTab.Icon.getId(), R.string.kittyplay_detail_icon),
	/**
	 * Icon packs take IconTab.IconSet's id (13), not PrimaryTab.Icon's (14), so the two keep
	 * separate keys; ids must differ, since getTabs puts tabs into a SparseArray by id and a
	 * repeat would overwrite the earlier tab.
	 */
	Iconset(IconTab.IconSet.getId(), R.string.icon_pack),
	Subject(PrimaryTab.Subject.getId(), R.string.tab_name_subject),
	Emoji(PrimaryTab.Emoji.getId(), R.string.gomarket_gostore_emoji);

	private final int id;
	/**
	 * Package-private so TabHelper can read it and pass it to Context.getString.
	 */
	final int nameRes;

	SearchCategoryTab(int id, int nameRes) {
		this.id = id;
		this.nameRes = nameRes;
	}

	public int getId() {
		return id;
	}
}
