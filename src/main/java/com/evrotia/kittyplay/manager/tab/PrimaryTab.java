package com.evrotia.kittyplay.manager.tab;

import com.kittyplay.ex.R;

/** The content types; an id is the type the requests send and the local records store. */
public enum PrimaryTab {
	Home(0, 0),
	Theme(2, R.string.gomarket_gostore_theme),
	Wallpaper(3, R.string.gomarket_gostore_wallpaper),
	Font(7, R.string.gomarket_gostore_fonts),
	Widget(9, R.string.gomarket_gostore_widget),
	Ringtone(10, R.string.gomarket_gostore_ringtone),
	Emoji(12, R.string.gomarket_gostore_emoji),
	Icon(14, R.string.kittyplay_detail_icon),
	Livewp(15, R.string.gomarket_appgame_manage_dynamic_wallpaper),
	Subject(16, R.string.tab_name_subject);

	private final int id;
	/** Title of the type, 0 where it has none. */
	final int nameRes;

	PrimaryTab(int id, int nameRes) {
		this.id = id;
		this.nameRes = nameRes;
	}

	public int getId() {
		return id;
	}
}
