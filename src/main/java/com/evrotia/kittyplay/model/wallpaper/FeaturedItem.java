package com.evrotia.kittyplay.model.wallpaper;

/** A row of the featured list: two wallpapers; the first row of a group also carries its title and time. */
public class FeaturedItem {
	public Wallpaper left;
	public Wallpaper right;
	public String title;
	public long time;
}
