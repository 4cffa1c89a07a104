package com.evrotia.kittyplay.model;

import com.evrotia.kittyplay.model.wallpaper.Wallpaper;

/** A wallpaper album on the home page. */
public class HomeAlbum extends BaseData {
	public int type;
	public Wallpaper cover;
}
