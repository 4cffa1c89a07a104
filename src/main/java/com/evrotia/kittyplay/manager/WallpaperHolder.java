package com.evrotia.kittyplay.manager;

/**
 * Grid holder type that WallpaperInflater creates with the pair 234, 234 and reports as its holder
 * class.
 */
class WallpaperHolder extends BaseGridHolder 
{
	public WallpaperHolder(int width, int height) {
		super(width, height);
	}
}
