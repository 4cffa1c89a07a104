package com.evrotia.kittyplay.manager.timingwallpaper;

import android.content.Context;
import android.content.SharedPreferences;

/** Paths the timing wallpaper keeps for its sources (a package's copied wallpapers, "###" the custom root), by key. */
public class TimingWallpaperConfig {
	private final SharedPreferences prefs;

	public TimingWallpaperConfig(Context context) {
		prefs = context.getSharedPreferences("timing_wallpaper_config", Context.MODE_PRIVATE);
	}

	/** The stored value, null when there is none. */
	public String getValue(String key) {
		return prefs.getString(key, null);
	}
}
