package com.evrotia.kittyplay.model.wallpaper;

import com.evrotia.kittyplay.model.BaseData;

import java.util.ArrayList;

/** A wallpaper album: its cover and wallpapers. */
public class AlbumItem extends BaseData {
	public int albumId;
	public int type;
	public boolean collected;
	public Wallpaper cover;
	public ArrayList wallpapers;
}
